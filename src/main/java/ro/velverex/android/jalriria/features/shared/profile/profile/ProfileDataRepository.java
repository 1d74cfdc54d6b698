/*
 * Backs the profile screen with operations on the shared DataRepository singleton: building the
 * profile page URL, reporting whether an order is active, and logging the user out. Each method
 * calls its listener before returning.
 */
package ro.velverex.android.jalriria.features.shared.profile.profile;

import android.util.Log;

import com.facebook.login.LoginManager;

import org.greenrobot.eventbus.EventBus;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.core.Defines;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.events.RefreshModelEvent;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivityContract;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;

public class ProfileDataRepository extends BaseDataRepository implements ProfileContract.DataRepository {

    private static final String TAG = "ProfileDataRepository";

    @Override
    public void checkOrderState(ProfileActivityContract.DataRepositoryBooleanListener listener) {
        // Reports true when the singleton's order_id is 0, which callers treat as no active order.
        listener.onSuccess(DataRepository.getInstance().order_id == 0);
    }

    @Override
    public void getData(ProfileContract.DataRepositoryStringListener listener) {
        // onLoading is sent before the URL is built so the view shows its progress state; the URL
        // is then delivered at once through onSuccess.
        listener.onLoading();

        BaseRequest request = RequestGenerator.createRequest(BaseRequest.class);

        String url = request.buildUrl(Defines.PROFILE_SERVICE());

        Log.d(TAG, url);

        listener.onSuccess(url);
    }

    @Override
    public void logout(ProfileContract.DataRepositoryVoidListener listener){

        // Clears the session in order: the singleton's own logout, the Facebook login, then the
        // cached account fields and payment methods. saveSettings comes after the clearing so the
        // emptied values are what gets persisted.
        DataRepository.getInstance().logout(getContext());

        LoginManager.getInstance().logOut();

        DataRepository.getInstance().loggedIN = false;
        DataRepository.getInstance().picture = "";
        DataRepository.getInstance().fbID = "";
        DataRepository.getInstance().login_token = "";
        DataRepository.getInstance().account_id = "";
        DataRepository.getInstance().clearPaymentMethods();
        DataRepository.getInstance().saveSettings(getContext());

        // Analytics receives the id "0" in place of the former user id.
        AnalyticsHelper.setUserId("0");

        // Tells RefreshModelEvent subscribers on the default EventBus that the model changed; the
        // listener is called only after this.
        EventBus.getDefault().post(new RefreshModelEvent());

        listener.onSuccess();

    }

    @Override
    public Object getService() {
        return null;
    }
}
