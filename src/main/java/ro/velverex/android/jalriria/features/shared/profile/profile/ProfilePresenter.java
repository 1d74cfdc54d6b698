/*
 * Drives the profile view from ProfileDataRepository: it fetches the page URL, decides from the
 * order state whether to show the logout button, and performs logout. Each callback returns early
 * when the view is no longer attached.
 */
package ro.velverex.android.jalriria.features.shared.profile.profile;

import android.util.Log;
import android.webkit.JavascriptInterface;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivityContract;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileEventManager;

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {

  private static final String TAG = "ProfilePresenter";

  private ProfileDataRepository repository;
  /**
   * Notified after a logout completes, but only while the view is attached.
   */
  private ProfileEventManager profileEventManager;

  public ProfilePresenter() {
    profileEventManager = new ProfileEventManager();
  }

  @Override
  public void checkOrderState() {
    dataRepository().checkOrderState(new ProfileActivityContract.DataRepositoryBooleanListener() {

      @Override
      public void onSuccess(Boolean noOrder) {
        if(!isViewAttached()){
          return;
        }
        // Only shows the button; a false result leaves it as it is, and showLoading is what hides
        // it.
        if (noOrder) {
          view.get().showLogoutButton();
        }
      }
    });
  }

  @Override
  public ProfileDataRepository dataRepository() {
    // Created lazily on first use and then reused for every call.
    if (repository == null) {
      repository = new ProfileDataRepository();
    }
    return repository;
  }

  @Override
  public void getUrl() {
    Log.d(TAG, "getUrl()");

    dataRepository().getData(new ProfileContract.DataRepositoryStringListener() {

      @Override
      public void onSuccess(String url) {
        if(!isViewAttached()){
          return;
        }
        view.get().loadUrl(url);
      }

      @Override
      public void onLoading() {
        super.onLoading();
        if(!isViewAttached()){
          return;
        }
        view.get().showLoading();
      }

    });
  }

  @Override
  @JavascriptInterface
  public void logout() {
    dataRepository().logout(new ProfileContract.DataRepositoryVoidListener() {

      @Override
      public void onSuccess(){
        if(!isViewAttached()){
          return;
        }

        // The view is told first, then the event manager; neither runs if the view has detached.
        view.get().onLogout();

        profileEventManager.onLogout();
      }
    });
  }
}
