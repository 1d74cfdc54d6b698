/*
 * Declares the MVP pieces of the profile screen: a repository that yields the profile page URL
 * through getData, reports order state and performs logout; the listener types it calls back; the
 * view operations the presenter drives; and the presenter actions the view triggers.
 */
package ro.velverex.android.jalriria.features.shared.profile.profile;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivityContract;

public interface ProfileContract {

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryStringListener> {

        void checkOrderState(ProfileActivityContract.DataRepositoryBooleanListener listener);
        void logout(DataRepositoryVoidListener listener);

    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String>{}

    /**
     * Subclasses implement only the no-argument onSuccess. The generic onSuccess(Object) is
     * overridden to do nothing, so a repository must call onSuccess() to reach the caller.
     */
    abstract class DataRepositoryVoidListener extends BaseDataRepository.Listener {
        @Override
        public void onSuccess(Object o) {

        }

        public abstract void onSuccess();
    }

    abstract class DataRepositoryBooleanListner extends BaseDataRepository.Listener<Boolean>{}

    interface View extends BaseViewContract {

        void loadUrl(String url);

        void showLogoutButton();

        void onLogout();

    }

    interface Presenter extends BasePresenterContract<ProfileDataRepository> {

        void getUrl();

        void logout();

        void checkOrderState();

    }

}
