/*
 * Static helpers for comparing lists by their JSON form, checking Google Play services, converting
 * dp to pixels and screen size to dp, estimating server time, formatting coordinates as "lat,lng"
 * text and reading an asset file into a string. The methods share no state apart from the
 * coordinate format constant.
 */
package com.jalriria.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogicUtils {
    private static final String FORMAT_LAT_LNG = "%s,%s";

    /**
     * Compares 2 element arrays and returns the information if both contains the same elements.
     * If the elements are not in the same order, it will return a true as well
     *
     * @param list1 array 1 to compare
     * @param list2 array 2 to compare
     * @return True - if both arrays contain the same elements. False if not.
     */
        public static boolean arraysContainSameObjects(List<Object> list1, List<Object> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }

        // Elements are compared by their Gson JSON text, not by equals, so two objects with the
        // same serialized fields count as equal.
        ArrayList<String> mirror1 = new ArrayList<>();
        ArrayList<String> mirror2 = new ArrayList<>();
        for (Object obj : list1) {
            mirror1.add(new Gson().toJson(obj));
        }
        for (Object obj : list2) {
            mirror2.add(new Gson().toJson(obj));
        }

        // Each string of list1 removes the first equal string from mirror2, and the break leaves
        // the inner loop right after the removal. With equal sizes, an empty mirror2 means the
        // same elements with the same counts: [a,a,b] against [a,b,b] leaves one b, so the result
        // is false.
        for (String str1 : mirror1) {
            for (String str2 : mirror2) {
                if (str2.equals(str1)) {
                    mirror2.remove(str2);
                    break;
                }
            }
        }

        return mirror2.isEmpty();
    }

    public static boolean checkPlayServices(@NonNull Activity activity) {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9002;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (googleAPI == null) return false;
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false, even when a resolution dialog is shown; a
        // dialog already showing is not shown again.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST);
                if (dialog != null && !dialog.isShowing()) dialog.show();
            } else {
                Log.i(activity.toString(), "Check Play Services: This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static int dpToPx(@NonNull Activity cxt, int dp) {
        // Scales by the horizontal physical dpi over the 160 dpi baseline and rounds: with xdpi
        // 320, 10 dp gives 20 px.
        return Math.round(dp * (cxt.getApplicationContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx(@NonNull Application cxt, int dp) {
        return Math.round(dp * (cxt.getApplicationContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static long getServerTime(long serverTimeSync, long elapsedTimeRealSync) {
        // Adds the time elapsed since the sync, read from the monotonic elapsedRealtime clock in
        // milliseconds, to the server time recorded then: server time 1,000,000 synced at
        // elapsedRealtime 5,000 and read at 8,000 gives 1,003,000.
        return serverTimeSync + SystemClock.elapsedRealtime() - elapsedTimeRealSync;
    }


    /**
     * Returns String in specific format for particular LatLng values.
     *
     * @param lat latitude
     * @param lng longitude
     * @return formatted String
     */
    public static String latLngToString(double lat, double lng) {
        // Any comma is turned into a dot so the pair keeps a single comma separator, giving text
        // such as "52.23,21.01".
        String strLat = String.valueOf(lat).replace(",", ".");
        String strLng = String.valueOf(lng).replace(",", ".");
        return String.format(FORMAT_LAT_LNG, strLat, strLng);
    }

    /**
     * Returns String in specific format for particular LatLng.
     *
     * @param latLng latitude, longitude values to format
     * @return formatted String
     */
    public static String latLngToString(@NonNull LatLng latLng) {
        String strLat = String.valueOf(latLng.latitude).replace(",", ".");
        String strLng = String.valueOf(latLng.longitude).replace(",", ".");
        return String.format(FORMAT_LAT_LNG, strLat, strLng);
    }

    public static String readFromAssets(String fileName, Context ctx) {
        StringBuilder body = new StringBuilder();
        InputStream is = null;
        InputStreamReader isReader = null;
        BufferedReader br = null;

        try {
            is = ctx.getResources().getAssets().open(fileName);
            isReader = new InputStreamReader(is);
            br = new BufferedReader(isReader);
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are appended without separators, so line breaks in the asset do not appear
                // in the result.
                body.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isReader != null) isReader.close();
                if (is != null) is.close();
                if (br != null) br.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return body.toString();
    }

    public static Size screenSizeDp(@NonNull Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        Resources res = activity.getResources();
        float density = res.getDisplayMetrics().density;
        // Pixel sizes are divided by the display density and truncated: 1080x1920 pixels at
        // density 3.0 give a Size of 360 wide by 640 high.
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;
        return new Size((int) dpWidth, (int) dpHeight);
    }

}
