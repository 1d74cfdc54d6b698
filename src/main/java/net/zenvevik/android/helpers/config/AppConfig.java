/*
 * Reads optional boolean feature flags from the host app's resources by name, so an app turns a
 * feature on or off by defining a bool resource with the matching cfg_ name. Each method resolves
 * the identifier at call time in the app's own package and falls back to a fixed default when the
 * resource is absent.
 */
package net.zenvevik.android.helpers.config;

import android.content.Context;

public class AppConfig {
    private static final String CFG_PRELOAD_ACTIVITY_ANNOTATIONS = "cfg_preload_activity_annotations";
    private static final String CFG_CUSTOM_ERROR_HANDLER = "cfg_custom_error_handler";
    private static final String CFG_ACTIVITY_ANNOTATIONS = "cfg_activity_annotations";
    private static final String CFG_ANALYTICS_ENABLED = "cfg_analytics_enabled";
    private static final String CFG_DEBUG_MODE = "cfg_debug_mode";

    public static boolean activityAnnotationsEnabled(Context context) {
        int id = context.getResources().getIdentifier(CFG_ACTIVITY_ANNOTATIONS, "bool", context.getPackageName());
        // getIdentifier returns 0 when no bool of that name exists, so activity annotations,
        // analytics and debug mode default to off.
        if (id == 0) return false;
        return context.getResources().getBoolean(id);
    }

    public static boolean analyticsEnabled(Context context) {
        int id = context.getResources().getIdentifier(CFG_ANALYTICS_ENABLED, "bool", context.getPackageName());
        if (id == 0) return false;
        return context.getResources().getBoolean(id);
    }

    public static boolean debugMode(Context context) {
        int id = context.getResources().getIdentifier(CFG_DEBUG_MODE, "bool", context.getPackageName());
        if (id == 0) return false;
        return context.getResources().getBoolean(id);
    }

    public static boolean errorHandlerEnabled(Context context)  {
        int id = context.getResources().getIdentifier(CFG_CUSTOM_ERROR_HANDLER, "bool", context.getPackageName());
        // Unlike the first three flags, the custom error handler and annotation preloading default
        // to on when their resource is missing.
        if (id == 0) return true;
        return context.getResources().getBoolean(id);
    }

    public static boolean preloadAnnotationsEnabled(Context context) {
        int id = context.getResources().getIdentifier(CFG_PRELOAD_ACTIVITY_ANNOTATIONS, "bool", context.getPackageName());
        if (id == 0) return true;
        return context.getResources().getBoolean(id);
    }
}
