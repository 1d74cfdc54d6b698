package ro.velverex.android.jalriria.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Collections;

public class CityTest {

    /**
     * The startup settings' cities are saved as Gson JSON and read back through City(JSONObject)
     * when the companies around the user are computed.
     */
    @Test
    public void citySurvivesTheStoredJson() throws Exception {
        // Of these arguments, only 7 and 30 are checked below, as id and radius.
        TaxiCompany company = new TaxiCompany("Speed Taxi", 7, 4.5, "2.5", 10, true, true, 30, 44.4, 26.1);
        String stored = new Gson().toJson(Collections.singletonList(new City("Bucuresti", 44.43, 26.1, Collections.singletonList(company))));

        City city = new City(new JSONArray(stored).getJSONObject(0));

        // A delta of 0 asks for the exact double after the JSON round trip.
        assertEquals(44.43, city.getLatitude(), 0);
        assertEquals(1, city.getCompanies().size());
        assertEquals(7, city.getCompanies().get(0).getId());
        assertEquals(30, city.getCompanies().get(0).getRadius(), 0);
    }
}
