/*
 * Reverse geocodes through the Google Geocoding API. An answer is used only when its status is OK.
 * Each result's typed address components are folded into one Address placed at the asked point,
 * matching on the component types. The static url and API_KEY are shared by all callers. The
 * request carries no result limit, so maxResults is applied only while reading.
 */
package ro.velverex.android.jalriria.core.reversegeocoding;

import android.content.Context;
import android.location.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * The "gmaps" reverse geocoder, the Google Geocoding API: GET url?latlng=..,..&key=..&language=..
 * answers results, each with address_components typed route, street_number, locality, country
 * and postal_code. geocoder.gmaps in the startup settings may replace the URL and sets the key.
 */
public class ReverseGeocodeGoogleMaps {

    /**
     * A default endpoint is set here, so only API_KEY has to be supplied before lookups work.
     */
    public static String url = "https://maps.googleapis.com/maps/api/geocode/json";
    public static String API_KEY = "";

    public static List<Address> getFromLocation(double latitude, double longitude, int maxResults, String locale, Context context)
            throws IOException, JSONException {
        List<Address> addresses = new ArrayList<>();
        HttpUrl.Builder builder = GeocoderHttp.urlBuilder(url);
        if (builder == null) {
            return addresses;
        }
        // latlng joins the doubles' default string forms with a comma, e.g. 44.43 and 26.1 become
        // "44.43,26.1"; the key is sent even when empty.
        builder.addQueryParameter("latlng", latitude + "," + longitude)
                .addQueryParameter("key", API_KEY);
        if (locale != null && !locale.isEmpty()) {
            builder.addQueryParameter("language", locale);
        }

        JSONObject answer = new JSONObject(GeocoderHttp.get(builder.build()));
        JSONArray results = answer.optJSONArray("results");
        // Any status other than OK, such as no results or a refused key, yields an empty list
        // rather than an exception; only a non-2xx HTTP status throws.
        if (!"OK".equals(answer.optString("status")) || results == null) {
            return addresses;
        }
        // The cap counts kept addresses; results without address_components are skipped and do not
        // use it up.
        for (int i = 0; i < results.length() && addresses.size() < maxResults; i++) {
            JSONObject result = results.optJSONObject(i);
            JSONArray components = result == null ? null : result.optJSONArray("address_components");
            if (components == null) {
                continue;
            }
            Address address = GeocoderHttp.newAddress(locale, latitude, longitude);
            // A component can list several types, and each matching type sets its field. A later
            // component of the same type overwrites an earlier one, so the last one wins.
            for (int j = 0; j < components.length(); j++) {
                JSONObject component = components.optJSONObject(j);
                JSONArray types = component == null ? null : component.optJSONArray("types");
                if (types == null) {
                    continue;
                }
                // long_name is read once per component and reused for whichever of its types
                // match; a missing one sets the field to null.
                String longName = GeocoderHttp.orNull(component.optString("long_name"));
                for (int k = 0; k < types.length(); k++) {
                    switch (types.optString(k)) {
                        case "route":
                            address.setThoroughfare(longName);
                            break;
                        case "street_number":
                            address.setSubThoroughfare(longName);
                            break;
                        case "locality":
                            address.setLocality(longName);
                            break;
                        // A country component fills two fields: long_name as the name and
                        // short_name as the code.
                        case "country":
                            address.setCountryName(longName);
                            address.setCountryCode(GeocoderHttp.orNull(component.optString("short_name")));
                            break;
                        case "postal_code":
                            address.setPostalCode(longName);
                            break;
                    }
                }
            }
            // result cannot be null here, since a null result already skipped the loop body
            // through the components check.
            String formatted = GeocoderHttp.orNull(result.optString("formatted_address"));
            if (formatted != null) {
                address.setAddressLine(0, formatted);
            }
            addresses.add(address);
        }
        return addresses;
    }
}
