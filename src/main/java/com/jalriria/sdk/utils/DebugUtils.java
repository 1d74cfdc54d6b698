/*
 * Writes a tagged message at WARN priority to the Crashlytics log.
 */
package com.jalriria.sdk.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class DebugUtils {

    public static void sendCrashlyticsException(String tag, String message) {
        Crashlytics.log(Log.WARN, tag, message);
    }


}
