/*
 * Maps each notification Type to a NotificationConfig with a localized title, an optional message,
 * a sound and a vibration flag. Only CAR_ARRIVED with a driver gets message text. That text is
 * built from driver details plus the free waiting time read from DataRepository.
 */
package ro.velverex.android.jalriria.utils.notification;

import android.content.Context;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.models.Driver;

public class NotificationPool {

    public enum Type {
        EMPTY,
        CAR_ARRIVED,
        SEARCHING_FOR_CAR,
        WAIT_FOR_CAR,
        FOUND_DRIVER,
        CAR_ETA_ELAPSED,
        CLIENT_BOARDED
    }


    /**
     * Returns a new config on each call. A null type throws NullPointerException at the switch,
     * and the default branch returns null.
     */
    public static NotificationConfig getConfig(Context context, Type type, Driver driver) {

        switch (type) {
            case CAR_ARRIVED:
                // Without a driver, only the title is set. With a driver, a taxi fleet gets the
                // licence-plate message; any other fleet gets a message that also names the car
                // model and the lower-cased colour.
                if (driver == null) {
                    return new NotificationConfig(context.getString(R.string.socket_notification_car_arrived),
                            null, R.raw.bing, true);
                } else if (driver.getVehicle().getFleet().isTaxi())
                    return new NotificationConfig(context.getString(R.string.socket_notification_car_arrived),
                            (context.getString(R.string.socket_notification_car_arrived_taxi,
                                    driver.getCarLicense(), getFreeWaitMessage(context))), R.raw.bing, true);
                else
                    return new NotificationConfig(context.getString(R.string.socket_notification_car_arrived),
                            (context.getString(R.string.socket_notification_car_arrived_phv,
                                    driver.getCarModel() + " " + driver.getCarColor().toLowerCase(), driver.getCarLicense(), getFreeWaitMessage(context))), R.raw.bing, true);
            case CAR_ETA_ELAPSED:
                return new NotificationConfig(context.getString(R.string.driver_eta_elapsed),
                        null, R.raw.bing, true);
            // Searching and waiting use sound 0, which ForegroundNotification still turns into a
            // resource URI.
            case SEARCHING_FOR_CAR:
                return new NotificationConfig(context.getString(R.string.socket_notification_searching_for_car),
                        null, 0, true);
            case WAIT_FOR_CAR:
                return new NotificationConfig(context.getString(R.string.socket_notification_wait_for_car),
                        null, 0, true);
            case FOUND_DRIVER:
                return new NotificationConfig(context.getString(R.string.socket_notification_found_driver),
                        null, R.raw.bing, true);
            case CLIENT_BOARDED:
                return new NotificationConfig(context.getString(R.string.boarded),
                        null, R.raw.bing, true);
            // EMPTY has no title, message, sound or vibration.
            case EMPTY:
                return new NotificationConfig(null,
                        null, 0, false);
            default:
                return null;
        }
    }

    /**
     * Turns the max driver wait time into whole minutes by integer division by 60, so 150 gives 2
     * and 59 gives 0. That number both picks the plural form and fills its argument.
     */
    private static String getFreeWaitMessage(Context context) {
        int free_wait = DataRepository.getInstance().getMaxDriverWaitClientTime();
        String minutes = context.getResources().getQuantityString(R.plurals.minutes, free_wait / 60,
                DataRepository.getInstance().getMaxDriverWaitClientTime() / 60);
        return context.getString(R.string.socket_notification_car_arrived_wait_time, minutes);
    }
}
