/*
 * Defines the navigation drawer's model-view-presenter contract. The presenter asks for login
 * state, road-trip state, car details and menu contents. The data repository answers each of these
 * through a typed listener callback instead of a return value. The view receives the results
 * through setters. The abstract listener classes at the end bind BaseDataRepository.Listener to
 * the result type of each request.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.BaseNavigationItemModel;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuHeader;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.events.RefreshModelEvent;

public interface NavigationContract {

    /**
     * Typed with the concrete NavigationDataRepository class rather than the DataRepository
     * interface below.
     */
    interface Presenter extends BasePresenterContract<NavigationDataRepository> {
        void checkLoginState();

        void checkRoadTripViewState();

        void getCarLicensePlate();

        void getCarModel();

        void getMenuButtons();

        void getMenuHeaders();

        void refreshModel(RefreshModelEvent refreshModelEvent);

        void updateLoginInfo();
    }

    /**
     * Each method returns nothing and delivers its result through the listener passed in. The base
     * contract is typed with the NavigationModel listener.
     */
    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryNavigationModelListener> {
        void checkLoginState(DataRepositoryBooleanListener listener);

        void checkRoadTripViewState(DataRepositoryBooleanListener listener);

        void getCarLicensePlate(DataRepositoryStringListener listener);

        void getCarModel(DataRepositoryStringListener listener);

        void getMenuButtons(DataRepositoryItemListListener listener);

        void getMenuHeaders(DataRepositoryItemListListener listener);
    }

    interface View extends BaseViewContract {
        void setCarLicensePlate(String carLicensePlate);

        void setCarModel(String carModel);

        void setMenuButtons(ArrayList<MenuButton> buttons);

        void setMenuItems(ArrayList<MenuHeader> headers);

        void setPhoneNumber(String phoneNumber);

        void setProfilePicture(String url);

        void setUserName(String name);

        void updateLoginState(boolean isLoggedIn);

        void updateRoadTripViewState(boolean isCurrentlyInRoadArea);
    }

    /**
     * These abstract classes add no members; each one only fixes the result type of
     * BaseDataRepository.Listener.
     */
    abstract class DataRepositoryNavigationModelListener extends BaseDataRepository.Listener<NavigationModel> {
    }

    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }

    /**
     * The wildcard lets one listener type carry either a MenuButton list or a MenuHeader list,
     * since both are BaseNavigationItemModel subtypes.
     */
    abstract class DataRepositoryItemListListener extends BaseDataRepository.Listener<ArrayList<? extends BaseNavigationItemModel>> {
    }
}
