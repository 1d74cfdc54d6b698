/*
 * Declares the MVP roles for the profile screen. These are the view callbacks the activity
 * implements, the presenter calls that drive them, the repository queries behind those calls, and
 * an event manager for login and logout notices. Repository results come back through the abstract
 * listener classes below, each tied to one result shape.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface ProfileActivityContract {
    interface DataRepository extends BaseDataRepositoryContract {
        void getLoginState(final ProfileActivityContract.DataRepositoryBooleanListener listener);

        void getMessage(final ProfileActivityContract.DataRepositoryStringListener listener);

        void getSource(final ProfileActivityContract.DataRepositorySourceListener listener);

        void getUserChanged(final ProfileActivityContract.DataRepositoryBooleanListener listener);

        void resetPassword(final ProfileActivityContract.DataRepositoryResetPasswordListener listener);
    }

    interface EventManager {
        void onLogin();

        void onLogout();
    }

    interface Presenter extends BasePresenterContract<ProfileActivityDataRepository> {
        void getLoginState();

        void getLoginStateForResult();

        void getMessage();

        void getSource();

        void getUserChanged();

        void resetPassword(final String email);

        void setSource(final int sourceType , final String message);

        void setUserChanged();
    }

    interface View extends BaseViewContract {
        void onLoginState(boolean loginNeeded);

        void onLoginStateForResult(boolean loginNeeded);

        void onResetPasswordComplete(final String message);

        void processSourceAndFinish(ProfileActivity.SourceType sourceType , String message);

        void processUserChanged(boolean userChanged);

        void showMessage(String message);
    }

    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {
    }

    abstract class DataRepositoryResetPasswordListener
            extends BaseDataRepository.Listener<ResetPasswordResponse> {
        /**
         * Carries the email into resetPassword, which reads it back through getEmail to fill the
         * request.
         */
        private String email;

        public DataRepositoryResetPasswordListener(final String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    abstract class DataRepositorySourceListener extends BaseDataRepository.Listener {
        /**
         * The generic callback is a no-op. The repository calls the two-argument overload
         * directly, so subclasses implement only that one.
         */
        @Override
        public void onSuccess(final Object o) {
        }

        /**
         * Package-private, so only code in this package, such as the presenter, can implement it.
         */
        abstract void onSuccess(ProfileActivity.SourceType sourceType , String message);
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
