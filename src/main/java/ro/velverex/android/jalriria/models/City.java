package ro.velverex.android.jalriria.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.model.CityData;

/**
 * A city of the startup settings' company list. The list is stored in the preferences as Gson
 * JSON of these objects and read back through the JSONObject constructor, so both use CityData's
 * keys: name, lat, lng and companies (each in TaxiCompany's keys).
 */
public class City extends CityData {

    public City(String name, double latitude, double longitude, List<TaxiCompany> companies) {
        super(name, latitude, longitude, companies);
    }

    /**
     * Missing keys give an empty name, coordinates 0 and an empty company list; entries of the
     * company array that are not objects are skipped.
     */
    public City(JSONObject json) {
        // A key that is present but not a number also reads as 0, because optDouble falls back to
        // its default.
        this(json.optString("name", ""), json.optDouble("lat", 0), json.optDouble("lng", 0), readCompanies(json.optJSONArray("companies")));
    }

    /**
     * A missing "companies" key, or one that is not an array, gives an empty list, never null.
     */
    private static List<TaxiCompany> readCompanies(JSONArray array) {
        List<TaxiCompany> companies = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject company = array.optJSONObject(i);
                if (company != null) {
                    companies.add(new TaxiCompany(company));
                }
            }
        }
        return companies;
    }
}
