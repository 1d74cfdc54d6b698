/*
 * Queries the configured autocomplete web service for places near a point and turns each GeoJSON
 * feature it returns into an address suggestion. The search text, focus coordinates and layer
 * filter are sent as GET parameters together with the repository's API key. Each entry in the
 * response's features array becomes an OrderAddress wrapped in an AutocompleteLocations tagged
 * "address".
 */
package ro.velverex.android.jalriria.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.net.webrequest.WebRequest;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.models.AutocompleteLocations;
import ro.velverex.android.jalriria.models.OrderAddress;

public class AutocompleteApi {

    public static List<AutocompleteLocations> getSearchResults(Context context, String query, double latitude, double longitude, String layer) {

        List<AutocompleteLocations> autocompleteLocations = new ArrayList<>();
        String token = DataRepository.autocompleteKey;
        WebRequest request = new WebRequest(context, DataRepository.autocompleteUrl, WebRequest.Method.GET);
        request.addParam("api_key", token);
        request.addParam("focus.point.lat", String.valueOf(latitude));
        request.addParam("focus.point.lon", String.valueOf(longitude));
        request.addParam("text", query);
        request.addParam("layers", layer);
        WebRequest.Response response = request.makeRequest();

        // An empty or null body returns null rather than an empty list, while a body with no
        // features gives an empty list, so callers must handle both.
        if (StringUtils.isNullOrEmpty(response.getContent()))
            return null;

        // A JSON error is only logged, and the list still returns whatever features were parsed
        // before it.
        try {
            JSONObject jsonResponse = new JSONObject(response.getContent());
            JSONArray jsonArray = jsonResponse.getJSONArray("features");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString yields an empty string when street, housenumber or locality is absent;
                // the remaining text fields are fixed empty and the two trailing numbers are fixed
                // at zero.
                JSONObject jsonProp = jsonObject.getJSONObject("properties");
                JSONObject jsonGeometry = jsonObject.getJSONObject("geometry");
                // GeoJSON coordinates are [longitude, latitude]
                OrderAddress addressItem = new OrderAddress("", jsonProp.optString("street"), jsonProp.optString("housenumber"), "",
                        "", jsonProp.optString("locality"), "",
                        jsonGeometry.optJSONArray("coordinates").getDouble(1),
                        jsonGeometry.optJSONArray("coordinates").getDouble(0), 0, 0);
                autocompleteLocations.add(new AutocompleteLocations(addressItem,"address"));
            }
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        return autocompleteLocations;
    }

}
