/*
 * Holds analytics event names as string constants, with no state or behaviour.
 */
package ro.velverex.android.jalriria.features.shared.analytics;

/**
 * holds event names
 */
public class FireEvents {
    public static final String MULTIPLE_OFFERS_RECEIVED = "multiple_offers_received";
    public static final String SECONDARY_OFFERS_INSPECTED = "secondary_offers_inspected";
    public static final String TRIP_FINISHED = "trip_finished";
    public static final String SET_DESTINATION = "set_destination";
    public static final String CHANGE_DESTINATION = "change_destination";
    public static final String TAP_ADD_DESTINATION = "tap_add_destination";
    public static final String ORDER_ACCEPTED = "order_accepted";
    public static final String ORDER_CANCELED = "order_canceled";


    /**
     * Names for the destination-first flow steps. Two of them differ from earlier names only by a
     * _first suffix, for example tap_add_destination_first versus tap_add_destination, so the two
     * must not be swapped.
     */
    public static final String DESTINATION_FIRST_TAP_ADD = "tap_add_destination_first";
    public static final String DESTINATION_FIRST_SET_PICKUP = "set_pickup_location";
    public static final String DESTINATION_FIRST_SET_DEST = "set_destination_first";
    public static final String DESTINATION_FIRST_SKIP = "skip_destination_first";

}
