package ro.velverex.android.jalriria.features.shared.fleet_selector;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.features.shared.map.DestinationModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.models.FleetList;

/**
 * The fleet selector: the fleets offered at the pickup (from the location startup settings, or
 * asked again for a route), the user's pick, and the texts about the picked fleet's fees.
 */
public interface FleetSelectContract {

    interface View extends BaseViewContract {
        void showCancelationText(String text);

        /**
         * The list carries its own selected fleet.
         */
        void showFleets(FleetList fleets);

        void showServiceFeeText(String text);
    }

    interface Presenter extends BasePresenterContract<FleetSelectDataRepository> {
        void getCancelationText();

        /**
         * Shows the fleets already known.
         */
        void getFleets();

        /**
         * Asks the server again for the last asked pickup and destination, or the current pickup.
         */
        void getFleetsFromServer();

        /**
         * Asks the server for the fleets and fares of a route from the pickup.
         */
        void getFleetsFromServer(DestinationModel destination);

        /**
         * Asks the server for the fleets at another pickup.
         */
        void getFleetsFromServer(LocationModel location);

        void getServiceFeeText();

        /**
         * Drops the route's estimates and destination, so later requests and orders do not carry
         * them.
         */
        void resetDistanceAndDuration();

        /**
         * The fleet is stored through the fleet list when the list holds it; otherwise it is
         * stored directly.
         */
        void updateSelectedFleet(Fleet fleet);
    }

    /**
     * getData reads the fleets already known; the getFleetsFromServer calls ask again and replace
     * them.
     */
    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryFleetListListener> {
        void getCancelationText(DataRepositoryStringListener listener);

        void getFleetsFromServer(DataRepositoryFleetListListener listener);

        void getFleetsFromServer(DestinationModel destination, DataRepositoryFleetListListener listener);

        void getFleetsFromServer(LocationModel location, DataRepositoryFleetListListener listener);

        void getServiceFeeText(DataRepositoryStringListener listener);

        void resetDistanceAndDuration();

        void updateSelectedFleet(Fleet fleet);
    }

    abstract class DataRepositoryFleetListListener extends BaseDataRepository.Listener<FleetList> {
    }

    /**
     * Delivers the fee and cancellation texts of the selected fleet.
     */
    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
