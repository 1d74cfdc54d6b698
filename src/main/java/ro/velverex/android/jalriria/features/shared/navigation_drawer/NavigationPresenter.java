/*
 * Fills the navigation drawer view from a lazily created NavigationDataRepository by chaining
 * repository callbacks. The road-trip check loads the menu buttons, whose callback then loads the
 * menu headers; when road-trip view is on, it also loads the car plate and model. The login check
 * loads the phone number, name and picture only for a logged-in user. Each callback drops its
 * result if the view has detached. A RefreshModelEvent received through EventBus makes the
 * repository refresh and reruns the login check.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import ro.velverex.android.jalriria.base.BasePresenter;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.BaseNavigationItemModel;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.events.RefreshModelEvent;

public class NavigationPresenter extends BasePresenter<NavigationContract.View> implements NavigationContract.Presenter {
    private NavigationDataRepository repository;

    @Override
    public void checkLoginState() {
        dataRepository().checkLoginState(new NavigationContract.DataRepositoryBooleanListener() {

            @Override
            public void onSuccess(Boolean loggedIn) {
                // Results that arrive after the view detached are dropped here, as in every
                // callback below.
                if (!isViewAttached()) return;
                view.get().updateLoginState(loggedIn);
                // No profile request is made when the user is logged out.
                if (loggedIn) updateLoginInfo();
            }
        });
    }

    @Override
    public void checkRoadTripViewState() {
        dataRepository().checkRoadTripViewState(new NavigationContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean roadTripViewEnabled) {
                if (!isViewAttached()) return;
                view.get().updateRoadTripViewState(roadTripViewEnabled);
                // Buttons reload on every road-trip check, enabled or not; the headers follow from
                // the buttons callback.
                getMenuButtons();

                if (roadTripViewEnabled) {
                    getCarLicensePlate();
                    getCarModel();
                }
            }
        });
    }

    @Override
    public NavigationDataRepository dataRepository() {
        // Created on first use and then reused, so every request in this presenter goes through
        // one repository instance.
        if (repository == null) {
            repository = new NavigationDataRepository();
        }
        return repository;
    }

    @Override
    public void getCarLicensePlate() {
        dataRepository().getCarLicensePlate(new NavigationContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String licensePlate) {
                if (!isViewAttached()) return;
                view.get().setCarLicensePlate(licensePlate);
            }
        });
    }

    @Override
    public void getCarModel() {
        dataRepository().getCarModel(new NavigationContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String carModel) {
                if (!isViewAttached()) return;
                view.get().setCarModel(carModel);
            }
        });
    }

    @Override
    public void getMenuButtons() {
        dataRepository().getMenuButtons(new NavigationContract.DataRepositoryItemListListener() {
            @Override
            public void onSuccess(ArrayList<? extends BaseNavigationItemModel> menuButtons) {
                if (!isViewAttached()) return;
                // The raw cast drops the wildcard type so the list fits the view's setter.
                view.get().setMenuButtons((ArrayList) menuButtons);
                // Headers are requested only after the buttons have arrived and the view is still
                // attached, so the view always receives the buttons before the headers.
                getMenuHeaders();
            }
        });
    }

    @Override
    public void getMenuHeaders() {
        dataRepository().getMenuHeaders(new NavigationContract.DataRepositoryItemListListener() {
            @Override
            public void onSuccess(ArrayList<? extends BaseNavigationItemModel> menuHeaders) {
                if (!isViewAttached()) return;
                view.get().setMenuItems((ArrayList) menuHeaders);
            }
        });
    }

    /**
     * EventBus calls this only while the presenter is registered as a subscriber and a
     * RefreshModelEvent is posted.
     */
    @Override
    @Subscribe
    public void refreshModel(RefreshModelEvent event) {
        // The repository refresh is started before the login check is rerun.
        dataRepository().refreshModel();
        checkLoginState();
    }

    @Override
    public void updateLoginInfo() {
        dataRepository().getData(new NavigationContract.DataRepositoryNavigationModelListener() {

            @Override
            public void onSuccess(NavigationModel result) {
                if (!isViewAttached()) return;
                // All three profile fields come from the same NavigationModel result.
                view.get().setPhoneNumber(result.getPhoneNumber());
                view.get().setUserName(result.getUserName());
                view.get().setProfilePicture(result.getProfilePicture());
            }
        });
    }
}
