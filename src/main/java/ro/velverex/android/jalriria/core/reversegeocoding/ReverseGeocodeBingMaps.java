/*
 * Looks up addresses through Bing's Locations endpoint, with the point as a path segment and the
 * key, result cap and culture as query parameters. Only the first resource set is read. Each
 * resource's address object is mapped onto an Address at the asked point. The static url and
 * API_KEY fields are shared by every caller and must be assigned before a lookup can return
 * anything.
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
 * The "bing" reverse geocoder, Bing Maps' Locations API: GET url/{lat},{lng}?key=..&c=..
 * answers resourceSets[0].resources, each with an address whose addressLine holds the street and
 * number together. URL and key come from geocoder.bing in the startup settings; without a URL it
 * finds nothing.
 */
public class ReverseGeocodeBingMaps {

    /**
     * The empty default makes urlBuilder return null, so lookups give an empty list until a URL is
     * assigned.
     */
    public static String url = "";
    public static String API_KEY = "";

    public static List<Address> getFromLocation(double latitude, double longitude, int maxResults, String locale, Context context)
            throws IOException, JSONException {
        List<Address> addresses = new ArrayList<>();
        HttpUrl.Builder builder = GeocoderHttp.urlBuilder(url);
        if (builder == null) {
            return addresses;
        }
        // The segment is appended after any path already in url, e.g. 44.43 and 26.1 give
        // .../44.43,26.1 from the doubles' default string form.
        builder.addPathSegment(latitude + "," + longitude)
                .addQueryParameter("key", API_KEY)
                .addQueryParameter("maxResults", String.valueOf(maxResults));
        if (locale != null && !locale.isEmpty()) {
            builder.addQueryParameter("c", locale);
        }

        // Only resourceSets[0] is read; a missing array or set ends in an empty list, not an
        // exception.
        JSONArray resourceSets = new JSONObject(GeocoderHttp.get(builder.build())).optJSONArray("resourceSets");
        JSONObject resourceSet = resourceSets == null ? null : resourceSets.optJSONObject(0);
        JSONArray resources = resourceSet == null ? null : resourceSet.optJSONArray("resources");
        if (resources == null) {
            return addresses;
        }
        // maxResults is both sent to the server and enforced here on kept addresses; resources
        // without an address object are skipped and do not count.
        for (int i = 0; i < resources.length() && addresses.size() < maxResults; i++) {
            JSONObject resource = resources.optJSONObject(i);
            JSONObject json = resource == null ? null : resource.optJSONObject("address");
            if (json == null) {
                continue;
            }
            Address address = GeocoderHttp.newAddress(locale, latitude, longitude);
            // Because addressLine already joins street and number, thoroughfare receives both and
            // subThoroughfare is left unset.
            address.setThoroughfare(GeocoderHttp.orNull(json.optString("addressLine")));
            address.setLocality(GeocoderHttp.orNull(json.optString("locality")));
            address.setCountryName(GeocoderHttp.orNull(json.optString("countryRegion")));
            address.setCountryCode(GeocoderHttp.orNull(json.optString("countryRegionIso2")));
            address.setPostalCode(GeocoderHttp.orNull(json.optString("postalCode")));
            String formatted = GeocoderHttp.orNull(json.optString("formattedAddress"));
            if (formatted != null) {
                address.setAddressLine(0, formatted);
            }
            addresses.add(address);
        }
        return addresses;
    }
}
