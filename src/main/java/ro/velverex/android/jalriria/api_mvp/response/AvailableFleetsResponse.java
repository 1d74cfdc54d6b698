/*
 * Gson model for a fleet availability reply: it reads the "fleets" list and the integer under
 * "fn", and lets callers replace the fleet list through a setter that returns this for chaining.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.models.FleetList;

public class AvailableFleetsResponse
{

    @SerializedName("fleets")
    private FleetList fleets;

    @SerializedName("fn")
    private int freenowAvailable;

    public FleetList getFleets()
    {
        return fleets;
    }

    public int getFreenowAvailable()
    {
        return freenowAvailable;
    }

    public AvailableFleetsResponse setFleets(FleetList fleets)
    {
        this.fleets = fleets;
        return this;
    }
}
