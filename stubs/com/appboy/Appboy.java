// Stand-in for the Appboy (Braze) SDK (com.appboy), not served: events and attributes are accepted,
// written to the log and kept on the current user; no marketing service is behind it.
package com.appboy;

import android.content.Context;
import android.util.Log;

import com.appboy.models.outgoing.AppboyProperties;

public class Appboy {
    private static final String TAG = "Appboy";
    private static Appboy instance;
    private AppboyUser currentUser = new AppboyUser(null);

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public void logCustomEvent(String name) {
        Log.d(TAG, "event " + name);
    }

    public void logCustomEvent(String name, AppboyProperties properties) {
        Log.d(TAG, "event " + name + " " + properties);
    }

    public synchronized void changeUser(String userId) {
        // A null userId throws here; Braze ignores a null or blank id.
        if (!userId.equals(currentUser.getUserId())) currentUser = new AppboyUser(userId);
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }
}
