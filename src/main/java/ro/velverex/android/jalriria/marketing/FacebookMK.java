/*
 * Lists the Facebook app event names and the login option parameter with its two values, as plain
 * strings sent exactly as written, spaces and capitals included.
 */
package ro.velverex.android.jalriria.marketing;

/**
 * Used for Facebook Marketing Events.
 */

public class FacebookMK {
    /*
     *
     * EVENTS
     *
     */
    public static final String FACEBOOK_OPEN_APP = "Open app";
    public static final String FACEBOOK_CREATE_ACCOUNT = "Create account";
    public static final String FACEBOOK_LOGIN = "Login";
    public static final String FACEBOOK_PAY_TRIP_BY_CARD = "Pay trip by card";
    public static final String FACEBOOK_ORDER_TAXI = "Order taxi";
    public static final String FACEBOOK_RATE_TRIP = "Rate trip";


    /*
     *
     * PARAMS
     *
     */
    public static final String FACEBOOK_LOGIN_OPTION = "option";
    /**
     * Values of the option parameter telling whether the login went through Facebook or through an
     * account.
     */
    public static final String FACEBOOK_LOGIN_OPTION_FACEBOOK = "facebook";
    public static final String FACEBOOK_LOGIN_OPTION_ACCOUNT = "account";
}
