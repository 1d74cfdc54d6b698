package com.jalriria.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;

public class MapUtils {
    /**
     * Calculates distance between two points in meters
     *
     * @param lat1 1st latitude
     * @param lng1 1st longitude
     * @param lat2 2nd latitude
     * @param lng2 2nd longitude
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        return calculateDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Calculates distance between two points in meters
     *
     * @param latLng1 point 1
     * @param latLng2 point 2
     */
    public static double calculateDistance(@NonNull LatLng latLng1, @NonNull LatLng latLng2) {
        // The provider strings are only labels; distanceTo returns meters as a float.
        Location location1 = new Location("point A");
        location1.setLatitude(latLng1.latitude);
        location1.setLongitude(latLng1.longitude);

        Location location2 = new Location("point B");
        location2.setLatitude(latLng2.latitude);
        location2.setLongitude(latLng2.longitude);
        return location1.distanceTo(location2);
    }

    /**
     * Calculates distance between two points in kilometers
     *
     * @param lat1 1st latitude
     * @param lng1 1st longitude
     * @param lat2 2nd latitude
     * @param lng2 2nd longitude
     */
    public static double calculateDistanceKm(double lat1, double lng1, double lat2, double lng2) {
        return calculateDistance(lat1, lng1, lat2, lng2) / 1000;
    }

    /**
     * Calculates distance between two points in kilometers
     *
     * @param latLng1 point 1
     * @param latLng2 point 2
     */
    public static double calculateDistanceKm(@NonNull LatLng latLng1, @NonNull LatLng latLng2) {
        return calculateDistance(latLng1, latLng2) / 1000;
    }

    /**
     * Returns true when no ConnectivityManager exists, after showing a dialog, so callers carry on
     * as if connected.
     */
    public static boolean checkLocationConnection(@NonNull final Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            UiUtils.showDialogWithMessage(ctx, "No connectivityManager found", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return true;
        }
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    /***
     * Returns String with distance displayed in certain format
     *
     * @param distance to present
     * @return String with formatted distance
     */
    public static String getFormattedDistance(int distance) {
        // Under 100 m the value is floored to tens, e.g. 87 gives "80m". Under 1000 m it is
        // floored to fifties, e.g. 437 gives "400m". From 1000 m it uses one optional decimal in
        // km, e.g. 1250 gives "1.2 km" under DecimalFormat's HALF_EVEN rounding.
        if (distance < 20) {
            return "<20m";
        } else if (distance < 100) {
            return distance / 10 * 10 + "m";
        } else if (distance < 1000) {
            return distance / 50 * 50 + "m";
        } else {
            DecimalFormat df = new DecimalFormat("0.#");
            return df.format((double) distance / 1000) + " km";
        }
    }

    public static LatLngBounds toBounds(@NonNull LatLng center, double radiusInMeters) {
        // The corners lie on the diagonal, so their distance is radius times sqrt 2; heading 225
        // is southwest and 45 is northeast. The resulting box extends at least radiusInMeters from
        // the center in each direction.
        double distanceFromCenterToCorner = radiusInMeters * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }

}
