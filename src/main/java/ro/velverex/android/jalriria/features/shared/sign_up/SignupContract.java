/*
 * Defines the MVP contract for sign-up, which SignupActivity, SignupFragment and
 * SignupDataRepository implement. The view reads and writes the form fields and shows errors. The
 * presenter drives validation, account creation, Facebook login and login sync. The repository
 * answers each request asynchronously through a listener typed to its result. FragmentListener is
 * how the fragment hands finished steps and the shared Facebook callback manager back to its host.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;
import com.jalriria.sdk.dp.mvp.BaseViewContract;
import com.facebook.CallbackManager;

import ro.velverex.android.jalriria.api_mvp.response.CreateAccountResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginSyncResponse;
import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;

public interface SignupContract {
    /**
     * Implemented by the host activity; getCallbackManager lets the fragment register on the same
     * manager that receives the activity's results.
     */
    interface FragmentListener extends BaseFragmentListener.BaseLegalFragmentListener {
        void onCreateAccountComplete(SignupModel model);

        void onLoginComplete();

        CallbackManager getCallbackManager();
    }

    /**
     * Typed to the concrete SignupDataRepository rather than the DataRepository interface, so a
     * presenter can also call methods only the class has, such as setModel, setMessage and
     * saveLoginDetails.
     */
    interface Presenter extends BasePresenterContract<SignupDataRepository> {
        void setModel(SignupModel model);

        void setInitialData();

        void doCreateAccountSuccess();

        void processFacebookData(SignupMessage message);

        void getInitialData();

        void validateData();

        void acceptTerms();

        /**
         * Takes an error type; the repository's getInputErrorString turns that type into display
         * text.
         */
        void getError(SignupModel.ErrorTypes errorType);

        void doCreateAccountServerCall();

        void doFacebookLogin();

        void doLoginCall();

        void doSyncLoginCall();
    }

    /**
     * The getters return whatever text the fields currently hold; the setters overwrite it.
     */
    interface View extends BaseViewContract {
        void setInputError(@NonNull SignupModel.ErrorTypes errorType, String message);

        void onCreateAccountSuccess(@NonNull SignupModel model);

        void showServerError(@NonNull String errorMessage);

        String getEmail();

        String getFirstName();

        String getLastName();

        String getPassword();

        void setEmail(String _email);

        void setFirstName(String _firstName);

        void setLastName(String _lastName);

        void onLoginSyncSuccess();
    }

    /**
     * The model listener type parameter is what getData answers with, delivering the SignupModel.
     */
    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryModelListener> {
        void getInputErrorString(SignupModel.ErrorTypes errorType, DataRepositoryStringListener listener);

        void doCreateAccount(DataRepositoryCreateAccountResponseListener listener);

        void doFacebookLogin(DataRepositoryLoginResponseListener listener);

        void doLogin(DataRepositoryLoginResponseListener listener);

        void doSyncLogin(DataRepositorySyncLoginListener listener);
    }

    /**
     * These empty abstract classes each fix the generic result type, so callers can pass anonymous
     * subclasses whose onSuccess receives the right payload.
     */
    abstract class DataRepositoryModelListener extends BaseDataRepository.Listener<SignupModel> {
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }

    abstract class DataRepositoryCreateAccountResponseListener extends BaseDataRepository.Listener<CreateAccountResponse> {
    }

    abstract class DataRepositoryLoginResponseListener extends BaseDataRepository.Listener<LoginResponse> {
    }

    abstract class DataRepositorySyncLoginListener extends BaseDataRepository.Listener<LoginSyncResponse> {
    }
}
