package ro.velverex.android.jalriria.marketing;

import android.content.pm.PackageManager;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.features.shared.freenow.FreeNowIntentManager;

public class RSManager {
    static PackageManager packageManager;

    /**
     * @return 1 if the package named by pnB() is installed, else 0
     */
    public static int hb() {
        return has(pnB()) ? 1 : 0;
    }

    /**
     * @return 1 if the package named by pnU() is installed, else 0
     */
    public static int hu() {
        return has(pnU()) ? 1 : 0;
    }

    /**
     * @return 1 if the package named by pnY() is installed, else 0
     */
    public static int hy() {
        return has(pnY()) ? 1 : 0;
    }

    /**
     * Same 1 or 0 contract, using the FreeNow helper instead of a package lookup.
     */
    public static int fn() {
        return FreeNowIntentManager.isFreeNowInstalled(DebugApplication.getAppContext()) ? 1 : 0;
    }

    /**
     * The PackageManager is fetched lazily and cached in a static. A missing package shows up as
     * NameNotFoundException and gives false.
     */
    private static boolean has(String packageName) {
        if (packageManager == null) {
            packageManager = DebugApplication.getAppContext().getPackageManager();
        }
        boolean app_installed = false;
        try {
            app_installed = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    static {
        // The native methods below need this library. If it fails to load, the first use of
        // RSManager throws UnsatisfiedLinkError.
        System.loadLibrary("hello-jni");
    }

    /**
     * Package names come from native code. Their values are not visible in Java.
     */
    static native String pnB();

    static native String pnU();

    static native String pnY();
}
