/*
 * Static shortcuts for colors, drawables, strings and the private "settings" preferences file, all
 * resolved through the application context from DebugApplication.
 */
package ro.velverex.android.jalriria.shared_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import ro.velverex.android.jalriria.DebugApplication;

public class ResourceManager {
    public static int color(int id) {
        // Depends on getAppContext returning a live context; it is called before any lookup.
        return DebugApplication.getAppContext().getResources().getColor(id);
    }

    public static Drawable drawable(int id) {
        // ContextCompat resolves drawables the same way across platform versions.
        return ContextCompat.getDrawable(DebugApplication.getAppContext(), id);
    }

    public static SharedPreferences getSettingsPrefs() {
        // Every call opens the same private "settings" file, so all callers share its values.
        return DebugApplication.getAppContext().
                getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String string(int id) {
        return DebugApplication.getAppContext().getResources().getString(id);
    }
}
