package net.zenvevik.android.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isJellyBeanOrNewer() {
        // JELLY_BEAN is API 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * An HTC device on Android 2.3 (Gingerbread), whose dialogs need their own background.
     */
    public static boolean isHtcGingerbread() {
        // The manufacturer is compared ignoring case; API 9 and 10 are the two Gingerbread levels.
        return "htc".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
    }
}
