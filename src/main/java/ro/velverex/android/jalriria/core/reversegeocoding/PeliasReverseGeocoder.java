/*
 * Turns a point into android Address objects by querying a Pelias-style reverse endpoint and
 * copying each returned feature's properties into an Address placed at the asked coordinates.
 * ReverseGeocodeClever passes its static settings straight through to the one static method here.
 * A blank or unparsable URL gives an empty list before any request is made. A failed request or a
 * body that is not a JSON object surfaces as IOException or JSONException to the caller.
 */
package ro.velverex.android.jalriria.core.reversegeocoding;

import android.location.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Reverse geocoding against a Pelias service (the format of both the Mapzen and the own geocoder):
 * GET url?point.lat=..&point.lon=..&size=..&lang=..&api_key=.. answers a GeoJSON feature
 * collection whose properties carry the street, number, locality and country, and the distance
 * from the asked point in km.
 */
final class PeliasReverseGeocoder {

    private PeliasReverseGeocoder() {
    }

    /**
     * Features farther than maxDistanceKm are left out; 0 or less keeps them all.
     */
    static List<Address> getFromLocation(String url, String apiKey, double maxDistanceKm, double latitude, double longitude,
                                         int maxResults, String locale) throws IOException, JSONException {
        // An empty list, never null, is returned for an unconfigured URL and for an answer without
        // features, so callers can iterate without a null check.
        List<Address> addresses = new ArrayList<>();
        HttpUrl.Builder builder = GeocoderHttp.urlBuilder(url);
        if (builder == null) {
            return addresses;
        }
        // The size parameter asks the server to limit the answer, but the loop below still
        // enforces maxResults on the kept addresses.
        builder.addQueryParameter("point.lat", String.valueOf(latitude))
                .addQueryParameter("point.lon", String.valueOf(longitude))
                .addQueryParameter("size", String.valueOf(maxResults));
        if (locale != null && !locale.isEmpty()) {
            builder.addQueryParameter("lang", locale);
        }
        if (apiKey != null && !apiKey.isEmpty()) {
            builder.addQueryParameter("api_key", apiKey);
        }

        // GeocoderHttp.get throws IOException for any non-2xx status, and the JSONObject
        // constructor throws JSONException when the body is not an object; neither is caught here.
        JSONArray features = new JSONObject(GeocoderHttp.get(builder.build())).optJSONArray("features");
        if (features == null) {
            return addresses;
        }
        // The cap counts kept addresses, not features read, so filtered features do not use it up:
        // with maxResults 2, if the first of five features is too far, the loop reads on until two
        // are kept. With maxResults 0 the loop never runs.
        for (int i = 0; i < features.length() && addresses.size() < maxResults; i++) {
            JSONObject feature = features.optJSONObject(i);
            JSONObject properties = feature == null ? null : feature.optJSONObject("properties");
            if (properties == null) {
                continue;
            }
            // A missing distance reads as 0 and is kept; with maxDistanceKm 0.5, a feature at 0.8
            // is skipped.
            if (maxDistanceKm > 0 && properties.optDouble("distance", 0) > maxDistanceKm) {
                continue;
            }
            // The Address carries the asked point, not the feature's own geometry.
            Address address = GeocoderHttp.newAddress(locale, latitude, longitude);
            address.setThoroughfare(GeocoderHttp.orNull(properties.optString("street")));
            address.setSubThoroughfare(GeocoderHttp.orNull(properties.optString("housenumber")));
            address.setLocality(GeocoderHttp.orNull(properties.optString("locality")));
            address.setCountryName(GeocoderHttp.orNull(properties.optString("country")));
            // country_code wins, with country_a as the fallback; when both are missing, optString
            // yields "" and orNull turns it into null.
            address.setCountryCode(GeocoderHttp.orNull(properties.optString("country_code", properties.optString("country_a"))));
            address.setPostalCode(GeocoderHttp.orNull(properties.optString("postalcode")));
            String label = GeocoderHttp.orNull(properties.optString("label", properties.optString("name")));
            if (label != null) {
                address.setAddressLine(0, label);
            }
            addresses.add(address);
        }
        return addresses;
    }
}
