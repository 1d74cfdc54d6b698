/*
 * Checks the app's own manifest: it reads the requested permissions through the package manager
 * and requires each given permission to be among them.
 */
package net.zenvevik.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class ManifestUtils {

    /**
     * True when the application's manifest requests every one of the permissions.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable package counts as lacking the permissions.
            return false;
        }
        // A manifest that requests nothing satisfies only an empty list.
        if (info.requestedPermissions == null) return permissions.length == 0;

        List<String> requested = Arrays.asList(info.requestedPermissions);
        for (String permission : permissions) {
            if (!requested.contains(permission)) return false;
        }
        return true;
    }
}
