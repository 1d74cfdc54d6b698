/*
 * Defines the event names the app reports to AppsFlyer, a listener for install attribution
 * results, and a one-line helper that sends an event through the shared SDK instance. The constant
 * strings are sent exactly as written, so editing one changes the event name that gets recorded.
 */
package ro.velverex.android.jalriria.marketing;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerMK {
    /**
     * Developer key for setting up the AppsFlyer SDK; nothing in this class reads it.
     */
    public static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /*
     * EVENTS
     */
    public static final String TAXI_REQUESTED_CASH_PAYMENT_EVENT = "taxi-requested-cash";
    public static final String TAXI_REQUESTED_INAPP_PAYMENT_EVENT = "taxi-requested-in-app";
    public static final String DISPATCH_CALL_EVENT = "user-pressed-call-dispatch";
    public static final String ORDER_ACCEPTED_EVENT = "order-accepted";
    public static final String ORDER_CANCELED_EVENT = "order-canceled";
    public static final String DRIVER_CALL_EVENT = "user-pressed-call-driver";
    public static final String TRIP_FINISHED = "trip-finished";
    public static final String TAP_PICKUP_LOCATION_EVENT = "tap-pickup-location";
    public static final String TAP_ADD_DESTINATION_EVENT = "tap-destination";
    public static final String FB_REGISTRATION_EVENT = "facebook-registration-completed";
    public static final String EMAIL_REGISTRATION_EVENT = "email-registration-completed";
    public static final String PHONE_REGISTRATION_EVENT = "phone-registration-completed";
    public static final String FAV_ADDRESS_EVENT = "fav-address";
    public static final String REQUEST_VOUCHER_EVENT = "taxi-request-voucher";
    public static final String FILLED_PICKUP_LOCATION_EVENT = "filled-pickup-location";
    public static final String FILLED_DESTINATION_EVENT = "filled-destination";
    public static final String QUICK_ORDER_EVENT = "quick-order";
    public static final String DRIVER_REVIEW_EVENT = "driver-review";
    public static final String DRIVER_SAVE_EVENT = "driver-saved";
    public static final String CLIENT_SHORTCUT_ORDER_EVENT = "user-called-cab-from-shortcut";

    /**
     * These three use underscores instead of hyphens; each value goes out unchanged, so matching
     * these events elsewhere depends on keeping the exact spelling.
     */
    public static final String ADD_VOUCHER_DONE= "add_voucher_done";
    public static final String ADD_CARD_DONE = "add_card_done";
    public static final String ACCOUNT_CREATED= "account_created";

    /**
     * All four callbacks have empty bodies, so install conversion data, app-open attribution data
     * and both failure messages passed to this listener are discarded.
     */
    public static AppsFlyerConversionListener conversionDataListener =
            new  AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };

    /**
     * Sends the named event with a null value map, so only the name is recorded, with no revenue
     * or extra parameters attached.
     */
    public static void sendEvent(Context context, String event){
        AppsFlyerLib.getInstance().trackEvent(context, event, null);
    }
}
