// Stand-in for the Facebook SDK (com.facebook, facebook-core/facebook-login 4.x). The served SDK
// loads here, but sign-in and every event call need Facebook's servers, which this host cannot
// reach: a plain sign-in that keeps the success, cancel and error paths reachable.
// App events are accepted and written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context, String applicationId) {
        Log.d(TAG, "app activated for " + applicationId);
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }
}
