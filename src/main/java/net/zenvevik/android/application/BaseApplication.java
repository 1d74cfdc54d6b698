package net.zenvevik.android.application;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.zenvevik.android.activity.ActivityAnnotationCache;
import net.zenvevik.android.activity.BaseActivity;
import net.zenvevik.android.helpers.errors.UncaughtExceptionHelper;

/**
 * Application base that caches activity annotations at startup, before any activity is created,
 * and installs the uncaught exception helper.
 */
public class BaseApplication extends Application {

    /**
     * Scans the activities of the package and caches the annotations of BaseActivity classes for later use.
     *
     * @throws IllegalStateException if the package info cannot be acquired, the package declares no activities,
     *                               or an activity class cannot be loaded.
     * @see android.content.pm.PackageManager
     */
    private void scanManifest() {
        final PackageManager packageManager = getPackageManager();
        final String packageName = getPackageName();
        final PackageInfo packageInfo;

        try {
            // GET_ACTIVITIES is required, because without it packageInfo.activities is left null
            // and the check below would always throw.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get activities for package " + packageName);
        }

        final ActivityInfo[] activities = packageInfo.activities;

        // An application with no declared activities fails at startup rather than running without
        // any annotations cached.
        if (activities == null || activities.length == 0) {
            throw new IllegalStateException("No activities for package " + packageName);
        }

        for (ActivityInfo activityInfo : activities) {
            final Class<?> activityClass;
            try {
                // Every declared activity is loaded by name, so a manifest entry without a
                // matching class stops the application from starting.
                activityClass = Class.forName(activityInfo.name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }

            // Only BaseActivity subclasses are scanned, and other activities in the manifest are
            // skipped.
            if (BaseActivity.class.isAssignableFrom(activityClass)) {
                ActivityAnnotationCache.scanAnnotations(activityClass);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Scanning runs first, so the cache is filled before any activity is created.
        scanManifest();
        UncaughtExceptionHelper.init(this);
    }
}
