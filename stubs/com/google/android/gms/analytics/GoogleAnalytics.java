// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation is not
// served: hits are accepted and written to the log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private int logLevel = 1;
    private boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public Logger getLogger() {
        return new Logger() {
            @Override
            public void setLogLevel(int level) {
                logLevel = level;
            }
        };
    }

    /**
     * Unlike Google Analytics, where dry run keeps hits from being sent, this stub only stores the
     * flag, and nothing in this class reads it.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }

    public void reportActivityStart(Activity activity) {
        Log.d(Tracker.TAG, "activity start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(Tracker.TAG, "activity stop " + activity.getClass().getSimpleName());
    }
}
