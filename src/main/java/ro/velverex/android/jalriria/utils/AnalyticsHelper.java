/*
 * Wraps one shared Google Analytics tracker for screen views, events and the user id. init stores
 * the application context and builds the tracker, whose settings come from the R.xml.analytics
 * resource. The static analytics field is set only while that tracker is built, so activityStart
 * and activityStop rely on init having run first.
 */
package ro.velverex.android.jalriria.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import ro.velverex.android.jalriria.R;

public class AnalyticsHelper {

    private static GoogleAnalytics analytics;
    private static Tracker analyticsTracker;
    private static Context appContext;


    public static void activityStart(Activity activity) {
        analytics.reportActivityStart(activity);
    }

    public static void activityStop(Activity activity){
        analytics.reportActivityStop(activity);
    }

    /**
     * Builds the tracker once and returns the same instance on later calls. Verbose logging is
     * turned on, and dry run is off, so hits really go out.
     */
    private static Tracker getTracker() {
        if(appContext == null)
            new RuntimeException("AnalyticsHelper must be initialized first. Application Context is missing !");

        if(analyticsTracker == null){
            analytics = GoogleAnalytics.getInstance(appContext);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            analytics.setDryRun(false);

            analyticsTracker = analytics.newTracker(R.xml.analytics);
        }
        return analyticsTracker;
    }

    public static void init(Context applicationContext){
        appContext = applicationContext;

        getTracker();
    }

    /**
     * Sends an event under the fixed category "Button Press", with no label.
     */
    public static void sendEvent(String action) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory("Button Press").setAction(action).build());
    }

    public static void sendEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static void sendPageView(String page_name) {
        Tracker dumped = getTracker();
        // The screen name stays set on the shared tracker, so later hits sent through it also
        // carry this name.
        dumped.setScreenName(page_name);
        dumped.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Puts the tip amount in the event's value field.
     */
    public static void sendTipChangedEvent(long tip) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory("payment_action").setAction("tip_changed").setValue(tip).build());
    }

    public static void setUserId(String userId) {
        // Sets "&uid" on the tracker so every later hit carries this user id.
        getTracker().set("&uid", userId);
    }
}
