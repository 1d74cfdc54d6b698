/*
 * Defines the login MVP pieces: the view the fragment implements, the presenter and repository
 * operations, and the two callback types the repository reports through. Validation outcomes
 * travel from the repository to the presenter as ErrorType values, and the presenter turns them
 * into view calls.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface LoginFragmentContract {

    /**
     * Names the check that failed. PASSWORD and PASSWORD_EMPTY both refer to the password field.
     */
    enum ErrorType {
        EMAIL,
        PASSWORD,
        PASSWORD_EMPTY
    }

    interface Presenter extends BasePresenterContract<LoginFragmentDataRepository> {
        void getErrorText(ErrorType errorType);
        void validateData();
        void validateDataForImeAction();
    }

    interface DataRepository extends BaseDataRepositoryContract {
        void getErrorText(DataRepositoryStringListener listener);
        void validateData(DataRepositoryValidationListener listener);
    }

    interface View extends BaseViewContract {
        void clearEmailError();
        void clearPasswordError();
        String getEmail();
        String getPassword();
        void onDataInvalid(ErrorType errorType);
        void onDataValid();
        void onImeValidation();
        void showInvalidEmailMesssage(String errorText);
        void showInvalidPasswordMessage(String errorText);
    }

    /**
     * Carries the error type along with the request, so the string callback knows which field the
     * text belongs to.
     */
    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
        private ErrorType errorType;

        public DataRepositoryStringListener(ErrorType errorType) {
            this.errorType = errorType;
        }

        public ErrorType getErrorType() {
            return errorType;
        }
    }

    /**
     * The repository calls the no-argument onSuccess, and the inherited one-argument version is
     * stubbed out. clearError does nothing unless overridden, so only callers that override it
     * clear errors already shown.
     */
    abstract class DataRepositoryValidationListener extends BaseDataRepository.Listener {
        abstract void onError(ErrorType errorType);
        abstract void onSuccess();
        void clearError(ErrorType errorType) { }
        @Override
        public void onSuccess(Object object) { }
    }

}
