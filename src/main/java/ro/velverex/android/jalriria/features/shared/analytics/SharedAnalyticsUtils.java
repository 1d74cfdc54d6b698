/*
 * Builds order analytics event names from an OrderEvent, a fleet type and, optionally, a card id
 * or payment method. It reports each name to both AppsFlyerMK and AnalyticsWithFirebase. Names
 * take the form order_<event>_<fleet>[_<suffix>]. The private builders read the selected fleet
 * from the DataManager client params and the method from the PaymentDetails singleton, so both
 * must be set before those sends run.
 */
package ro.velverex.android.jalriria.features.shared.analytics;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.Fleet;
import ro.velverex.android.jalriria.payment.PaymentDetails;

public class SharedAnalyticsUtils {

    private static final String FORMAT_CASH = "order_%s_%s";
    private static final String FORMAT_SIMPLE = "order_%s_%s";
    private static final String FORMAT_CARD = "order_%s_%s_card";
    private static final String FORMAT_PAYMENT_METHOD = "order_%s_%s_%s";


    /**
     * for example: order_requested_taxi
     */
    private static String generateOrderEvent(OrderEvent event) {
        return String.format(FORMAT_SIMPLE,
                event.getValue(),
                DataManager.getClientParams().getSelectedFleet().getType());
    }

    /**
     * for example: order_finished_taxi_card
     */
    public static String generateOrderEvent(Fleet fleet, String cardId, OrderEvent event) {
        String fleetType = fleet.getType();
        // cardId fills the third slot as given, so ACCEPTED, fleet type taxi and card id abc
        // produce order_accepted_taxi_abc.
        return String.format(FORMAT_PAYMENT_METHOD, event.getValue(), fleetType, cardId);
    }

    /**
     * for example: order_requested_taxi
     */
    public static String generateOrderEvent(Fleet fleetType, OrderEvent event) {
        return String.format(FORMAT_SIMPLE,
                event.getValue(),
                fleetType.getType());
    }

    private static String generateOrderEventWithPaymentMethod(OrderEvent event) {
        // Has the same shape as the card-id variant, but the third slot holds the PaymentDetails
        // method. String.format writes a null method as the text null in the name.
        return String.format(FORMAT_PAYMENT_METHOD,
                event.getValue(),
                DataManager.getClientParams().getSelectedFleet().getType(),
                PaymentDetails.getInstance().getMethod());
    }

    public static void sendEvent(String eventName) {
        // Sends the name unchanged to both back ends, AppsFlyerMK first and then Firebase.
        AppsFlyerMK.sendEvent(DebugApplication.getAppContext(), eventName);
        AnalyticsWithFirebase.addEvent(eventName);
    }

    /**
     * send analytics event to firebase and appsflyer
     * order names example:
     * order_requested_taxi
     */
    public static void sendOrderEvent(OrderEvent requested) {
        // The name uses the currently selected fleet, not one passed by the caller.
        String event = generateOrderEvent(requested);
        AppsFlyerMK.sendEvent(DebugApplication.getAppContext(), event);
        AnalyticsWithFirebase.addEvent(event);
    }

    /**
     * send analytics event to firebase and appsflyer
     * order names have the form order_[event]_[fleet type]_[payment method]
     */
    public static void sendOrderEventWithPaymentMethod(OrderEvent event) {
        String eventName = generateOrderEventWithPaymentMethod(event);
        AppsFlyerMK.sendEvent(DebugApplication.getAppContext(), eventName);
        AnalyticsWithFirebase.addEvent(eventName);
    }
}
