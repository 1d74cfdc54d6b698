/*
 * Turns a latitude and longitude into at most one Android Address by querying the configured URL
 * and copying fields from the JSON reply. getFromLocation builds the query from the static url and
 * API_KEY, so both must be set before it is called. It fetches the reply through GeocoderHttp and
 * maps the nested "address" object onto a new Address.
 */
package ro.velverex.android.jalriria.core.reversegeocoding;

import android.content.Context;
import android.location.Address;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * The "osm" reverse geocoder, a Nominatim reverse service: GET
 * url?format=json&lat=..&lon=..&addressdetails=1&accept-language=.. answers one place whose
 * "address" has road, house_number, city (or town or village), country, country_code and postcode.
 * URL and key come from geocoder.osm in the startup settings; without a URL it finds nothing.
 */
public class ReverseGeocodeOpenStreetMap {

    public static String url = "";
    public static String API_KEY = "";

    public static List<Address> getFromLocation(double latitude, double longitude, int maxResults, String locale, Context context)
            throws IOException, JSONException {
        List<Address> addresses = new ArrayList<>();
        HttpUrl.Builder builder = GeocoderHttp.urlBuilder(url);
        // A null builder, or a request for fewer than one result, ends here with an empty list and
        // no network call. A maxResults above one still yields at most one address.
        if (builder == null || maxResults < 1) {
            return addresses;
        }
        builder.addQueryParameter("format", "json")
                .addQueryParameter("lat", String.valueOf(latitude))
                .addQueryParameter("lon", String.valueOf(longitude))
                .addQueryParameter("addressdetails", "1");
        if (locale != null && !locale.isEmpty()) {
            builder.addQueryParameter("accept-language", locale);
        }
        if (API_KEY != null && !API_KEY.isEmpty()) {
            builder.addQueryParameter("key", API_KEY);
        }

        // new JSONObject throws JSONException when the reply is not a JSON object, and that
        // exception propagates to the caller.
        JSONObject place = new JSONObject(GeocoderHttp.get(builder.build()));
        JSONObject json = place.optJSONObject("address");
        if (json == null) {
            return addresses;
        }
        Address address = GeocoderHttp.newAddress(locale, latitude, longitude);
        address.setThoroughfare(GeocoderHttp.orNull(json.optString("road")));
        address.setSubThoroughfare(GeocoderHttp.orNull(json.optString("house_number")));
        // optString with a fallback picks city, else town, else village, else the empty string;
        // for example, a reply with only town "Sibiu" gives the locality "Sibiu".
        address.setLocality(GeocoderHttp.orNull(json.optString("city", json.optString("town", json.optString("village")))));
        address.setCountryName(GeocoderHttp.orNull(json.optString("country")));
        String countryCode = GeocoderHttp.orNull(json.optString("country_code"));
        // Uppercased, so a reply code such as "ro" is stored as "RO".
        address.setCountryCode(countryCode == null ? null : countryCode.toUpperCase());
        address.setPostalCode(GeocoderHttp.orNull(json.optString("postcode")));
        String displayName = GeocoderHttp.orNull(place.optString("display_name"));
        if (displayName != null) {
            address.setAddressLine(0, displayName);
        }
        addresses.add(address);
        return addresses;
    }
}
