package ro.velverex.android.jalriria.core.reversegeocoding;

import android.content.Context;
import android.location.Address;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * The "mapzen" reverse geocoder (Pelias). Its URL, key and maximum distance (km) come from
 * geocoder.mapzen in the startup settings; without a URL it finds nothing.
 */
public class ReverseGeocodeMapzen {

    public static String url = "";
    public static String API_KEY = "";
    public static double max_distance = 0;

    /**
     * Passes the current static settings to PeliasReverseGeocoder on every call, so changed
     * settings apply to the next lookup. context is not used.
     */
    public static List<Address> getFromLocation(double latitude, double longitude, int maxResults, String locale, Context context)
            throws IOException, JSONException {
        return PeliasReverseGeocoder.getFromLocation(url, API_KEY, max_distance, latitude, longitude, maxResults, locale);
    }
}
