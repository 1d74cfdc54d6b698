// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation is not
// served: hits are accepted and written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    static final String TAG = "GAv4";
    private final String name;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String name) {
        this.name = name;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        // Only logged; unlike the real tracker, nothing is sent to Analytics.
        Log.d(TAG, name + " hit " + all);
    }
}
