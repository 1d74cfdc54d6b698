/*
 * Holds the current email and password in a LoginModel, checks them and maps error types to
 * localized strings. The presenter must call setEmail and setPassword before validateData, which
 * reports either the first failing check or success to the listener. The login service is built
 * lazily and cached.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.Util;

public class LoginFragmentDataRepository extends BaseDataRepository<LoginService> implements LoginFragmentContract.DataRepository {

    private LoginService loginService;
    private LoginModel loginModel = new LoginModel();

    @Override
    public void getData(com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) { }

    @Override
    public void getErrorText(LoginFragmentContract.DataRepositoryStringListener listener) {
        // -1 marks no matching case, and in that case the listener is not called.
        int errorTextId = -1;

        switch (listener.getErrorType()) {
            case EMAIL:
                errorTextId = R.string.message_valid_email;
                break;
            case PASSWORD:
                errorTextId = R.string.passwordTooSmall;
                break;
            case PASSWORD_EMPTY:
                errorTextId = R.string.passwordEmptyError;
                break;
        }

        if(errorTextId != -1) {
            listener.onSuccess(ResourceManager.string(errorTextId));
        }
    }

    @Override
    public LoginService getService() {
        if(loginService == null) {
            // Created on first use and reused afterwards.
            loginService = ServiceGenerator.createUserService(LoginService.class);
        }

        return loginService;
    }

    public void setEmail(String email) {
        loginModel.setEmail(email);
    }

    public void setPassword(String password) {
        loginModel.setPassword(password);
    }

    @Override
    public void validateData(LoginFragmentContract.DataRepositoryValidationListener listener) {
        String email = loginModel.getEmail();
        String password = loginModel.getPassword();

        // Email is checked first and the checks stop at the first failure, so a bad email hides
        // any password problem. This method produces only EMAIL and PASSWORD_EMPTY, so the
        // PASSWORD text is never requested because of it.
        if(email == null || email.length() == 0 || !Util.isValidEmail(email)) {
            listener.onError(LoginFragmentContract.ErrorType.EMAIL);
            return;
        }
        // Example: an email that passes Util.isValidEmail, paired with an empty password, gives
        // clearError(EMAIL) and then onError(PASSWORD_EMPTY).
        listener.clearError(LoginFragmentContract.ErrorType.EMAIL);

        if(password == null || password.length() == 0) {
            listener.onError(LoginFragmentContract.ErrorType.PASSWORD_EMPTY);
            return;
        }
        listener.clearError(LoginFragmentContract.ErrorType.PASSWORD_EMPTY);

        listener.onSuccess();
    }



}
