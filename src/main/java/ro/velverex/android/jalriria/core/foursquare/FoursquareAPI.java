/*
 * Queries the Foursquare venues API around a coordinate and turns each venue with a street address
 * into an AutocompleteLocations entry tagged "address". getExploreResults calls the explore
 * endpoint, derived from url, for top picks. getSearchResults calls url with a text query, the
 * configured categories and a distance filter. Both read the static url, credentials, categories
 * and limit, which must be set before the call. Both cut the list to limit entries, return null on
 * a blank response and return an empty list on a malformed one.
 */
package ro.velverex.android.jalriria.core.foursquare;

import android.content.Context;

import com.jalriria.sdk.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.android.net.webrequest.WebRequest;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.models.AutocompleteLocations;
import ro.velverex.android.jalriria.models.OrderAddress;

public class FoursquareAPI {

    /**
     * Search endpoint; the explore call replaces every "search" in it with "explore".
     */
    public static String url = "";
    public static String clientID = "";
    public static String clientSecret = "";
    /**
     * Category ids, joined with commas into the categoryId parameter of a search.
     */
    public static ArrayList<String> categories = new ArrayList<>();
    /**
     * Caps the returned list for both calls; a limit of zero or below yields an empty list.
     */
    public static int limit;
    private static final int VERSION = 20180201;

    public static List<AutocompleteLocations> getExploreResults(Context context, double latitude, double longitude) {
        List<AutocompleteLocations> temp = new ArrayList<>();
        List<AutocompleteLocations> result = new ArrayList<>();
        WebRequest request = new WebRequest(context, url.replace("search", "explore"), WebRequest.Method.GET);
        request.addParam("client_id", clientID);
        request.addParam("client_secret", clientSecret);
        request.addParam("ll", String.valueOf(latitude) + "," + String.valueOf(longitude));
        request.addParam("section", "topPicks");
        request.addParam("limit", 50);
        request.addParam("radius", Math.sqrt(DataRepository.autocompleteMaxRangeKm * 1000));
        request.addParam("v", VERSION);
        WebRequest.Response response = request.makeRequest();
        // A null or empty body gives the caller null rather than an empty list.
        if (StringUtils.isNullOrEmpty(response.getContent())){
            return null;
        }
        try {
            JSONObject content = new JSONObject(response.getContent());
            // Only the first group of the reply is read, and each of its items wraps the venue
            // object.
            JSONArray items = ((JSONObject) content.getJSONObject("response").getJSONArray("groups").get(0)).getJSONArray("items");
            for (int i=0; i<items.length(); i++){
                JSONObject venue = ((JSONObject) items.get(i)).getJSONObject("venue");
                JSONObject location = venue.getJSONObject("location");
                // Only the name, street, city and coordinates are filled. A venue without lat or
                // lng throws and ends the loop.
                OrderAddress addr = new OrderAddress(venue.optString("name", ""), location.optString("address", ""), "", "",
                        "", location.optString("city"), "", location.getDouble("lat"), location.getDouble("lng"),0,0);
                // Venues with no street address are dropped, so fewer than limit entries can come
                // back even when many venues arrive.
                if (!location.optString("address", "").isEmpty()) {
                    temp.add(new AutocompleteLocations(addr, "address"));
                }
            }
            // Keeps the first limit entries in server order; for example, 12 addressed venues with
            // a limit of 5 give the first 5.
            for (int i=0; i<Math.min(temp.size(), limit); i++){
                result.add(temp.get(i));
            }
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        } catch (NullPointerException e) {
            Logger.d(e.getMessage());
        }
        return result;
    }

    public static List<AutocompleteLocations> getSearchResults(Context context, String searchText, double latitude, double longitude) {
        List<AutocompleteLocations> temp = new ArrayList<>();
        List<AutocompleteLocations> result = new ArrayList<>();
        StringBuilder foursquareCategories = new StringBuilder();
        // Builds the list without a trailing comma, so [a, b, c] gives "a,b,c"; an empty list
        // sends an empty categoryId.
        for(int i=0; i<categories.size();i++){
            foursquareCategories.append(categories.get(i));
            if(i+1 < categories.size()) {
                foursquareCategories.append(",");
            }
        }
        WebRequest request = new WebRequest(context, url, WebRequest.Method.GET);
        request.addParam("client_id", clientID);
        request.addParam("client_secret", clientSecret);
        request.addParam("ll", String.valueOf(latitude) + "," + String.valueOf(longitude));
        request.addParam("query", searchText);
        request.addParam("limit", 50);
        request.addParam("categoryId", foursquareCategories.toString());
        // The radius is the same product, autocompleteMaxRangeKm times 1000, that the distance
        // check below compares against.
        request.addParam("radius", DataRepository.autocompleteMaxRangeKm * 1000);
        request.addParam("v", VERSION);
        WebRequest.Response response = request.makeRequest();
        if (StringUtils.isNullOrEmpty(response.getContent())){
            return null;
        }
        try {
            JSONObject content = new JSONObject(response.getContent());
            JSONArray items = content.getJSONObject("response").getJSONArray("venues");
            for (int i=0; i<items.length(); i++){
                JSONObject venue = (JSONObject) items.get(i);
                JSONObject location = venue.getJSONObject("location");
                OrderAddress addr = new OrderAddress(venue.optString("name", ""), location.optString("address", ""), "", "",
                        "", location.optString("city"), "", location.getDouble("lat"), location.getDouble("lng"),0,0);
                // Besides needing an address, a venue must be closer than autocompleteMaxRangeKm *
                // 1000 by MapUtils.calculateDistance, so venues the server returns beyond that
                // bound are dropped.
                if (!location.optString("address", "").isEmpty()
                        && MapUtils.calculateDistance(location.getDouble("lat"), location.getDouble("lng"), latitude, longitude) < DataRepository.autocompleteMaxRangeKm * 1000) {
                    temp.add(new AutocompleteLocations(addr, "address"));
                }
            }
            // Same trimming as in the explore call: the first limit entries in server order.
            for (int i=0; i<Math.min(temp.size(), limit); i++){
                result.add(temp.get(i));
            }
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        } catch (NullPointerException e) {
            Logger.d(e.getMessage());
        }
        return result;
    }

}
