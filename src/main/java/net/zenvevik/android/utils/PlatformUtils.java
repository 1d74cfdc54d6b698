/*
 * Gathers diagnostic facts about the app, device and system. getPlatformInfo reads the values that
 * need a Context (version, locale, device id, network type, proxy) once into a PlatformInfo, while
 * the device and build getters read the platform's Build fields and the runtime on each call. Both
 * public methods read the package through getPackageInfo, which turns a missing package into null
 * for them to map to a default.
 */
package net.zenvevik.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class PlatformUtils {

    /**
     * Snapshot of the application, device and system facts shown in diagnostic reports.
     */
    public static class PlatformInfo {
        /**
         * Set only by getPlatformInfo; an instance made any other way keeps these null.
         */
        private String applicationVersion;
        private String locale;
        private String androidId;
        private String networkMode;
        private String networkProxy;

        public String getApplicationVersion() {
            return applicationVersion;
        }

        public String getLocale() {
            return locale;
        }

        public String getAndroidId() {
            return androidId;
        }

        public String getPhoneModel() {
            return Build.MODEL;
        }

        public String getPhoneBrand() {
            return Build.BRAND;
        }

        public String getProduct() {
            return Build.PRODUCT;
        }

        public String getDevice() {
            return Build.DEVICE;
        }

        public String getAndroidVersion() {
            return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        }

        public String getBuildTags() {
            return Build.TAGS;
        }

        public String getBuildType() {
            return Build.TYPE;
        }

        /**
         * The most memory this process' heap may grow to, in megabytes.
         */
        public long getMaxMemory() {
            // Bytes to megabytes by integer division: 268435456 bytes gives 256.
            return Runtime.getRuntime().maxMemory() / (1024 * 1024);
        }

        public String getNetworkMode() {
            return networkMode;
        }

        public String getNetworkProxy() {
            return networkProxy;
        }
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getApplicationVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static PlatformInfo getPlatformInfo(Context context) {
        PlatformInfo platform = new PlatformInfo();

        PackageInfo info = getPackageInfo(context);
        // Example: versionName 2.1 and versionCode 45 give "2.1 (45)"; an unreadable package gives
        // "unknown".
        platform.applicationVersion = info == null ? "unknown" : info.versionName + " (" + info.versionCode + ")";
        platform.locale = Locale.getDefault().toString();
        platform.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The active network's type, such as WIFI or MOBILE; "none" while offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        platform.networkMode = network == null ? "none" : network.getTypeName();

        String proxyHost = System.getProperty("http.proxyHost");
        // Read from the JVM proxy system properties: a host gives host:port, such as "proxy:8080";
        // if the port property is unset, the concatenation writes null in its place.
        platform.networkProxy = StringUtils.isNullOrEmpty(proxyHost) ? "none" : proxyHost + ":" + System.getProperty("http.proxyPort");
        return platform;
    }

    /**
     * Flags 0 ask for the basic package fields, which hold the version name and code; a
     * NameNotFoundException becomes null, which callers map to 0 or "unknown".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
