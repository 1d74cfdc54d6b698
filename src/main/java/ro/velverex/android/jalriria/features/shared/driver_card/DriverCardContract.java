package ro.velverex.android.jalriria.features.shared.driver_card;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.models.Driver;

/**
 * Data of a driver's card: the driver and the badge of its fleet.
 */
public interface DriverCardContract {

    /**
     * getData gives the card's driver or an error; getFleetTypeBackgroundColor always answers
     * through onSuccess.
     */
    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryDriverListener> {
        void getFleetTypeBackgroundColor(DataRepositoryFleetTypeListener listener);
    }

    abstract class DataRepositoryDriverListener extends BaseDataRepository.Listener<Driver> {
    }

    /**
     * Gets the fleet badge: the background drawable, the colour it is tinted with and the text
     * colour (both "#RRGGBB" for Color.parseColor) and the fleet's name.
     */
    abstract class DataRepositoryFleetTypeListener {
        /**
         * drawable is a drawable resource id.
         */
        public abstract void onSuccess(int drawable, String strokeColor, String textColor, String fleetName);
    }
}
