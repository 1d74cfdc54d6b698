/*
 * Gson model holding the "data" city list, a server timestamp and an "up_to_date" flag; only the
 * timestamp has a setter, which returns this for chaining.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.velverex.android.jalriria.models.City;

public class CitiesObject
{
    @SerializedName("data")
    private List<City> cities;

    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Stays false when the reply omits the key, since Gson builds the object through its no-arg
     * constructor and keeps this initializer.
     */
    @SerializedName("up_to_date")
    private boolean upToDate = false;

    public List<City> getCities()
    {
        return cities;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public boolean isUpToDate()
    {
        return upToDate;
    }

    public CitiesObject setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
        return this;
    }
}
