/*
 * Validates the login fields through a lazily built repository and passes the results to the view.
 * validateData copies the fields into the repository and reports only whether they are valid.
 * validateDataForImeAction makes the same copy but also shows or clears field error messages, and
 * on success asks the view to log in. Each repository callback returns early once the view is no
 * longer attached.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import ro.velverex.android.jalriria.base.BasePresenter;

public class LoginFragmentPresenter extends BasePresenter<LoginFragmentContract.View> implements LoginFragmentContract.Presenter {

    private LoginFragmentDataRepository repository;

    @Override
    public LoginFragmentDataRepository dataRepository() {
        // One repository per presenter, so its LoginModel keeps the values copied last.
        if(repository == null) {
            repository = new LoginFragmentDataRepository();
        }

        return repository;
    }

    @Override
    public void getErrorText(LoginFragmentContract.ErrorType errorType) {
        dataRepository().getErrorText(new LoginFragmentContract.DataRepositoryStringListener(errorType) {
            @Override
            public void onSuccess(String errorText) {
                if(!isViewAttached()) {
                    return;
                }

                // PASSWORD and PASSWORD_EMPTY both go to the password field; only the text
                // differs.
                switch (getErrorType()) {
                    case EMAIL:
                        view.get().showInvalidEmailMesssage(errorText);
                        break;
                    case PASSWORD:
                        view.get().showInvalidPasswordMessage(errorText);
                        break;
                    case PASSWORD_EMPTY:
                        view.get().showInvalidPasswordMessage(errorText);
                        break;
                }
            }
        });
    }

    @Override
    public void validateData() {
        // The fields must be copied first, because the repository checks only its stored model.
        dataRepository().setEmail(view.get().getEmail());
        dataRepository().setPassword(view.get().getPassword());

        dataRepository().validateData(new LoginFragmentContract.DataRepositoryValidationListener() {
            @Override
            void onSuccess() {
                if(!isViewAttached()) {
                    return;
                }

                view.get().onDataValid();
            }

            @Override
            void onError(LoginFragmentContract.ErrorType errorType) {
                if(!isViewAttached()) {
                    return;
                }

                view.get().onDataInvalid(errorType);
            }
        });
    }

    @Override
    public void validateDataForImeAction() {
        dataRepository().setEmail(view.get().getEmail());
        dataRepository().setPassword(view.get().getPassword());

        dataRepository().validateData(new LoginFragmentContract.DataRepositoryValidationListener() {
            @Override
            void onSuccess() {
                if(!isViewAttached()) {
                    return;
                }

                view.get().onImeValidation();
            }

            @Override
            void onError(LoginFragmentContract.ErrorType errorType) {
                if(!isViewAttached()) {
                    return;
                }

                // Fetches the localized text, which getErrorText then shows on the matching field.
                getErrorText(errorType);
            }

            // Overridden only here, so errors clear as each check passes when the user presses
            // Next or Done, but not while typing.
            @Override
            void clearError(LoginFragmentContract.ErrorType errorType) {
                if(!isViewAttached()) {
                    return;
                }

                switch (errorType) {
                    case EMAIL:
                        view.get().clearEmailError();
                        break;
                    case PASSWORD:
                        view.get().clearPasswordError();
                        break;
                    case PASSWORD_EMPTY:
                        view.get().clearPasswordError();
                        break;
                }
            }
        });
    }

}
