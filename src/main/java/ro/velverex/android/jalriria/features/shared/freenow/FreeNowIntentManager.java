package ro.velverex.android.jalriria.features.shared.freenow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Finds the FreeNow app (the package the end screen links to in the store) and builds the intent
 * that opens it, or its store page when it is not installed.
 */
public class FreeNowIntentManager {

    static final String PACKAGE_NAME = "taxi.android.client";

    public static boolean isFreeNowInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; that is
        // how false is reached.
        try {
            return context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getFreeNowIntent(Context context) {
        // Null when the package is missing or has no launcher activity; the store page is the
        // fallback for both.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (launch != null) {
            return launch;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME));
    }
}
