/*
 * Read-only Gson model for a location startup reply that bundles several independent sections:
 * locations, a message of the day, settings, a campaign, car positions, fleets, payment options,
 * the "fn" integer and the server's current timestamp. Each section is mapped from its own JSON
 * key and exposed through a plain getter, so any section the server leaves out comes back as null,
 * or 0 for the two numeric fields.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.marketing.CampaignModel;
import ro.velverex.android.jalriria.marketing.MessageOfTheDayModel;
import ro.velverex.android.jalriria.model.LocationModel;
import ro.velverex.android.jalriria.model.SettingsModel;
import ro.velverex.android.jalriria.models.CarPositions;
import ro.velverex.android.jalriria.models.FleetList;
import ro.velverex.android.jalriria.models.PaymentOptions;

public class LocationStartupSettingsResponse {

    @SerializedName("locations")
    private ArrayList<LocationModel> locations;

    @SerializedName("motd")
    private MessageOfTheDayModel motd;

    @SerializedName("settings")
    private SettingsModel settingsModel;

    @SerializedName("campaign")
    private CampaignModel campaign;

    @SerializedName("carPositions")
    private CarPositions carPositions;

    @SerializedName("fleets")
    private FleetList fleets;

    @SerializedName("fn")
    private int freeNowAvailable;

    @SerializedName("payment_options")
    private PaymentOptions paymentOptions;

    /**
     * Held as a long, so values past the int range (above 2,147,483,647) parse without overflow.
     */
    @SerializedName("current_server_ts")
    private long currentServerTs;


    public CampaignModel getCampaign()
    {
        return campaign;
    }

    public CarPositions getCarPositions()
    {
        return carPositions;
    }

    public long getCurrentServerTs() {
        return currentServerTs;
    }

    public FleetList getFleets()
    {
        return fleets;
    }

    public int getFreeNowAvailable()
    {
        return freeNowAvailable;
    }

    public ArrayList<LocationModel> getLocations()
    {
        return locations;
    }

    public MessageOfTheDayModel getMotd()
    {
        return motd;
    }

    public PaymentOptions getPaymentOptions()
    {
        return paymentOptions;
    }

    public SettingsModel getSettingsModel()
    {
        return settingsModel;
    }
}
