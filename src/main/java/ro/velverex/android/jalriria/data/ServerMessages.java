package ro.velverex.android.jalriria.data;

/**
 * Numbers server message types as 17 distinct int constants, 0 through 16. Interface fields are
 * implicitly public static final, so these are compile-time constants to compare against a
 * received type code.
 */
public interface ServerMessages {
    static int TYPE_GENERAL = 0;
    static int TYPE_NEW_ORDER_REQUEST = 1;

    static int TYPE_CANCEL_ORDER = 2;
    static int TYPE_ACKNOWLEDGE_ORDER = 3;
    static int TYPE_TRACK_CAR = 4;
    static int TYPE_CHAT = 5;

    static int TYPE_DRIVER_ARRIVAL_FAIL = 6;
    static int TYPE_SERVICE_UNAVAILABLE = 7;
    static int TYPE_CANCEL_ORDER_IN_PROGRESS = 8;
    static int TYPE_DRIVER_EVENT = 9;
    static int TYPE_END_TRIP = 10;
    static int TYPE_ACCEPT_DRIVER_CONFIRMATION = 11;
    static int TYPE_DESTINATION_SET = 12;
    static int TYPE_DESTINATION_FORCE = 13;
    static int TYPE_PAYMENT_SET = 14;
    static int TYPE_ORDER_RESTORE = 15;


    static int TYPE_CLIENT_PAYMENT = 16;
    
}
