/*
 * Supplies the navigation drawer with data read from the DataRepository singleton: a user model
 * (login state, phone, picture, name), order checks, the last order's car details, and two lists
 * of drawer entries. Every result goes to a listener callback, and the two list builders do their
 * work on the computation scheduler and deliver on the Android main thread. The model is built on
 * the first getModel call and reused until refreshModel rebuilds it. The headers field caches the
 * built header list, and once it is non-empty both list methods return without calling their
 * listener.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.BaseNavigationItemModel;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuHeader;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuItem;
import ro.velverex.android.jalriria.models.ButtonProperties;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class NavigationDataRepository extends BaseDataRepository implements NavigationContract.DataRepository {

    /**
     * Filled on the main thread by the getMenuHeaders subscriber; while it is non-empty,
     * getMenuHeaders and getMenuButtons both return at once.
     */
    private List<MenuHeader> headers = new ArrayList<>();
    /**
     * Null until the first getModel or refreshModel; it holds the DataRepository values read at
     * that moment and is not updated by later changes to them.
     */
    private NavigationModel model;
    /**
     * Joins first and last name with one space, e.g. "Ana" and "Pop" give "Ana Pop"; String.format
     * writes a null part as "null".
     */
    private static final String FORMAT_NAME = "%s %s";

    /**
     * Builds the model only when none exists, so repeated getModel calls share one snapshot.
     */
    private void initModel() {

        if(model != null) return;

        DataRepository dr = DataRepository.getInstance();

        model = new NavigationModel();
        model.setLoggedIn(dr.loggedIN);
        model.setPhoneNumber(dr.prefix + dr.tel);
        model.setProfilePicture(dr.picture);

        String userName = String.format(FORMAT_NAME, dr.firstName, dr.lastName);
        model.setUserName(userName);
    }

    /**
     * Returns no service object; every method below reads DataRepository directly.
     */
    @Override
    public Object getService() {
        return null;
    }


    /**
     * Answers synchronously from the cached model, so a login change made after the model was
     * built shows only after refreshModel.
     */
    @Override
    public void checkLoginState(final NavigationContract.DataRepositoryBooleanListener listener) {
        listener.onSuccess(this.getModel().isLoggedIn());
    }

    /**
     * Reports true only for a positive order_id; any exception while reading it reports false, and
     * the listener is called in every case.
     */
    @Override
    public void checkRoadTripViewState(final NavigationContract.DataRepositoryBooleanListener listener) {

        boolean value = false;

        try {
            if(DataRepository.getInstance().order_id > 0)
                value = true;

        } catch (Exception e) { e.printStackTrace(); }

        listener.onSuccess(value);
    }

    /**
     * Reports an Error when there is no last order; otherwise passes the car license of that
     * order's driver.
     */
    @Override
    public void getCarLicensePlate(final NavigationContract.DataRepositoryStringListener listener) {
        if (DataRepository.getInstance().lastOrderDetails == null) {
            listener.onError(new Error("lastOrderDetails is null"));
            return;
        }

        listener.onSuccess(DataRepository.getInstance().lastOrderDetails.getDriver().getCarLicense());
    }

    /**
     * Same null rule as getCarLicensePlate, but passes the driver's car indicative.
     */
    @Override
    public void getCarModel(final NavigationContract.DataRepositoryStringListener listener) {

        if(DataRepository.getInstance().lastOrderDetails == null) {
            listener.onError(new Error("lastOrderDetails is null"));
            return;
        }

        listener.onSuccess(DataRepository.getInstance().lastOrderDetails.getDriver().getCarIndicative());
    }

    /**
     * Synchronous; the listener gets the same model object on each call until refreshModel
     * replaces it.
     */
    @Override
    public void getData(final NavigationContract.DataRepositoryNavigationModelListener listener) {
        listener.onSuccess(this.getModel());
    }

    /**
     * Turns each non-null ButtonProperties in DataRepository.buttonsProperties into a MenuButton,
     * in list order, off the main thread, then passes the list to the listener on the main thread.
     */
    @Override
    public void getMenuButtons(final NavigationContract.DataRepositoryItemListListener listListener) {

        final ArrayList<MenuButton> result = new ArrayList<>();

        // Once getMenuHeaders has cached its list, this returns before any work and the listener
        // is never called.
        if(headers.size() > 0) return;

        // just emits the empty result list; map fills that same list in place and returns it.
        Observable.just(result)
                .subscribeOn(Schedulers.computation())
                .map(new Function<ArrayList<MenuButton>, ArrayList<MenuButton>>() {
                    @Override
                    public ArrayList<MenuButton> apply(ArrayList<MenuButton> menuButtons) {
                        ArrayList<ButtonProperties> buttonPropertiesList = DataRepository.getInstance().buttonsProperties;

                        for (ButtonProperties properties : DataRepository.getInstance().buttonsProperties) {

                            if(properties == null) continue;

                            MenuButton button;

                            // Check if this is dashboard or road trip view
                            if(!isOrderInProgress()) {
                                button = new MenuButton();
                            } else {
                                // During an order only properties whose visible-in-tracking value
                                // is exactly 1 become buttons; values such as 0 or 2 are skipped.
                                // The check runs again for each property.
                                if(properties.getVisibleInTracking() != 1) continue;
                                button = new MenuButton();
                            }

                            // The setters return the button, so the copied URL, title, image URL,
                            // append-params and external flag are chained.
                            button.setUrl(properties.getDestinationURL())
                                    .setTitle(properties.getName())
                                    .setImageUrl(properties.getImageURL())
                                    .setAppendParams(properties.getAppendParams())
                                    .setExternal(properties.getExternal());
                            result.add(button);
                        }

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<MenuButton>>() {
                    @Override
                    public void accept(ArrayList<MenuButton> menuButtons) throws Exception {
                        // Passes result, which is the same list instance that map returned as
                        // menuButtons.
                        listListener.onSuccess(result);
                    }
                });
    }

    /**
     * Builds a fixed drawer of six top-level headers in this order: my account with seven items,
     * order history, send feedback, clever info with three items, privacy policy, and terms and
     * conditions. Headers with items carry no action and are expanded by the adapter; childless
     * headers carry an action that a tap fires directly.
     */
    @Override
    public void getMenuHeaders(final NavigationContract.DataRepositoryItemListListener listListener) {

        // After the first delivery has cached headers, later calls do nothing and never call the
        // listener.
        if(headers.size() > 0) return;

        final ArrayList<MenuHeader> result = new ArrayList<>();

        Observable.just(result)
                .subscribeOn(Schedulers.computation())
                .map(new Function<ArrayList<MenuHeader>, ArrayList<MenuHeader>>() {
                    @Override
                    public ArrayList<MenuHeader> apply(ArrayList<MenuHeader> menuHeaders) {

                        //My account
                        MenuHeader header = new MenuHeader();
                        // Titles are looked up through ResourceManager when the list is built, on
                        // the computation thread.
                        header.setTitle(ResourceManager.string(R.string.drawer_my_account));
                        header.setIconId(R.drawable.ic_my_account);

                        MenuItem item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_my_addresses));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.MY_ADDRESSES);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_payment_types));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.PAYMENT_METHODS);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_my_drivers));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.PREFERRED_DRIVERS);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.changeLanguage));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.CHANGE_LANGUAGE);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.changePhoneNumber));
                        // The changePhoneNumber string labels the PERSONAL_DETAILS action.
                        item.setItemAction(BaseNavigationItemModel.ItemAction.PERSONAL_DETAILS);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_profile));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.PROFILE);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_privacy_settings));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.PRIVACY_SETTINGS);
                        header.getItems().add(item);
                        // Added first, so the account section is the top header.
                        menuHeaders.add(header);


                        //Order history
                        header = new MenuHeader();
                        header.setIconId(R.drawable.ic_previous_orders);
                        header.setTitle(ResourceManager.string(R.string.drawer_order_history));
                        // A header with no items gets its own action; the adapter sends a tap on
                        // it to onMenuItemPressed instead of expanding it.
                        header.setItemAction(BaseNavigationItemModel.ItemAction.ORDER_HISTORY);
                        menuHeaders.add(header);


                        //send feedback
                        header = new MenuHeader();
                        header.setIconId(R.drawable.ic_feedback);
                        header.setTitle(ResourceManager.string(R.string.drawer_send_feedback));
                        header.setItemAction(BaseNavigationItemModel.ItemAction.SEND_FEEDBACK);
                        menuHeaders.add(header);


                        //clever info
                        header = new MenuHeader();
                        header.setIconId(R.drawable.ic_info);
                        // No action is set here, because a tap on a header with items toggles its
                        // expansion.
                        header.setTitle(ResourceManager.string(R.string.drawer_clever_info));

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_taxi_companies));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.TAXI_COMPANIES);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_news));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.NEWS);
                        header.getItems().add(item);

                        item = new MenuItem();
                        item.setTitle(ResourceManager.string(R.string.drawer_about));
                        item.setItemAction(BaseNavigationItemModel.ItemAction.ABOUT);
                        header.getItems().add(item);
                        menuHeaders.add(header);


                        header = new MenuHeader();
                        header.setIconId(R.drawable.ic_info2);
                        header.setTitle(ResourceManager.string(R.string.drawer_privacy));
                        header.setItemAction(BaseNavigationItemModel.ItemAction.PRIVACY_POLICY);
                        menuHeaders.add(header);


                        header = new MenuHeader();
                        header.setIconId(R.drawable.ic_info2);
                        header.setTitle(ResourceManager.string(R.string.drawer_terms_and_conditions));
                        header.setItemAction(BaseNavigationItemModel.ItemAction.TERMS_AND_CONDITIONS);
                        menuHeaders.add(header);

                        return menuHeaders;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<MenuHeader>>() {
            @Override
            public void accept(ArrayList<MenuHeader> menuHeaders) throws Exception {
                // Caching on the main thread before the listener runs is what makes later calls to
                // both list methods return early.
                headers = menuHeaders;
                listListener.onSuccess(menuHeaders);
            }
        });
    }

    /**
     * Builds the model on first use and then returns the cached one.
     */
    public NavigationModel getModel() {
        initModel();
        return model;
    }

    /**
     * Drops the cached model and rebuilds it from the current DataRepository values, so later
     * getData and checkLoginState calls see changes made since the first build.
     */
    public void refreshModel() {
        model = null;
        initModel();
    }

    /**
     * Any non-zero order_id counts, including negatives, whereas checkRoadTripViewState requires a
     * positive one.
     */
    private boolean isOrderInProgress() {
        return DataRepository.getInstance().order_id != 0;
    }

}
