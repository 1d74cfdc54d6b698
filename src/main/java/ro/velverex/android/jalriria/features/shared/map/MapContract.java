package ro.velverex.android.jalriria.features.shared.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.model.Place;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileEventManager;
import ro.velverex.android.jalriria.models.DriverPoi;
import ro.velverex.android.jalriria.models.OrderAddress;

/**
 * The map screen: the pickup address under the map centre, the companies and cars around it, the
 * route to the destination and the fleets offered for it.
 */
public interface MapContract {

    /**
     * Callbacks from the presenter; each matches one presenter or repository result.
     */
    interface View extends BaseViewContract {
        void hideQuickOrderButton();

        /**
         * The address found for the map centre; null when the centre did not move, an empty Place
         * while only the companies were looked up.
         */
        void onAddressAvailable(Place place);

        void onAddressDeleted();

        void onClusterItemsAvailable(ArrayList<DriverPoi> items);

        void onClustersCleared();

        void onDataToFreeNowMigrated();

        void onDestinationAvailable(OrderAddress destination);

        void onDestinationCleared();

        void onDestinationPolyLineAvailable(List<LatLng> positions);

        /**
         * count comes from the server and need not equal drivers.size().
         */
        void onDriversSync(ArrayList<DriverPoi> drivers, int count);

        void onReverseGeocodeStarted();

        void refreshFleets();

        void refreshFleets(double latitude, double longitude);

        void refreshFleets(DestinationModel destination);

        void updateQuickOrderButton(OrderAddress nearestFavorite);
    }

    interface Presenter extends BasePresenterContract<MapDataRepository> {
        void checkNearbyState();

        /**
         * Looks the address up again only when the map centre moved.
         */
        void checkThreshold(double latitude, double longitude);

        void clearClusters();

        void computeAvailableCompanies();

        void computeAvailableCompanies(double latitude, double longitude);

        /**
         * Takes the DeleteAddressMessage posted on the event bus when an address is deleted.
         */
        void deleteAddress(DeleteAddressMessage deleteAddressMessage);

        void getDestination();

        void getDirectionsToDestination(double latitude, double longitude);

        void getDrivers();

        void getFallbackAddress();

        void getNearestFavoriteAddress();

        /**
         * Takes the FreeNowStartEvent that the banner posts when tapped; the view hears back
         * through onDataToFreeNowMigrated.
         */
        void migrateDataToFreeNow(FreeNowStartEvent event);

        void onLogin(ProfileEventManager.LoginEvent loginEvent);

        void onLogout(ProfileEventManager.LogoutEvent logoutEvent);

        void refreshClusters(LatLngBounds visibleRegion);

        void setDestination(OrderAddress orderAddress);

        void updateLocationAndAddress(double latitude, double longitude);
    }

    /**
     * Results come back only through the listeners; none of these methods return a value.
     */
    interface DataRepository extends BaseDataRepositoryContract<BaseDataRepository.Listener> {
        void checkNearbyState(DataRepositoryBooleanListener listener);

        void checkThreshold(DataRepositoryBooleanListener listener);

        void computeAvailableCompanies(DataRepositoryBooleanListener listener);

        void getClusterItems(DataRepositoryDriverPoisListListener listener);

        void getDestination(DataRepositoryOrderAddressListener listener);

        void getDirections(DataRepositoryPolyLineListener listener);

        void getDrivers(DataRepositoryDriverPoisListListener listener);

        /**
         * Uses the route listener, so a fallback address answer arrives through the same two
         * callbacks as a route.
         */
        void getFallbackAddress(DataRepositoryPolyLineListener listener);

        void getNearestFavoriteAddress(DataRepositoryOrderAddressListener listener);

        void migrateDataToFreeNow(DataRepositoryBooleanListener listener);

        void updateLocationAndAddress(DataRepositoryPlaceListener listener);
    }

    /**
     * This overload has package access, not public, so only listeners inside this package can
     * override it. Its empty default means other listeners can ignore it.
     */
    abstract class DataRepositoryBooleanListener extends BaseDataRepository.Listener<Boolean> {
        /**
         * Result of computeAvailableCompanies together with the position it was computed for;
         * true means the companies around the position are the same as before.
         */
        void onSuccess(boolean sameCompanies, double latitude, double longitude) {
        }
    }

    /**
     * Only the counted onSuccess is abstract, so every listener must implement it, even one that
     * only wants cluster items.
     */
    abstract class DataRepositoryDriverPoisListListener extends BaseDataRepository.Listener<ArrayList<DriverPoi>> {
        /**
         * The cluster items of the visible region.
         */
        @Override
        public void onSuccess(ArrayList<DriverPoi> positions) {
        }

        /**
         * The cars around the pickup, with the number of active drivers the server counted.
         */
        public abstract void onSuccess(ArrayList<DriverPoi> positions, int count);
    }

    abstract class DataRepositoryOrderAddressListener extends BaseDataRepository.Listener<OrderAddress> {
    }

    abstract class DataRepositoryPlaceListener extends BaseDataRepository.Listener<Place> {
    }

    /**
     * Gets the route points first and, once they are summed up, the route with its totals.
     */
    abstract class DataRepositoryPolyLineListener extends BaseDataRepository.Listener<List<LatLng>> {
        /**
         * Abstract, so every route listener must implement it, including the one given to
         * getFallbackAddress.
         */
        public abstract void onSuccess(DestinationModel destinationModel);
    }
}
