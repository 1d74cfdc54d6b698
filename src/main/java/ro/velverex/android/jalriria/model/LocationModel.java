package ro.velverex.android.jalriria.model;

import com.google.gson.annotations.SerializedName;

/**
 * One of the suggested locations sent with the location startup settings. The field names are the
 * JSON keys, because DataRepository turns the model back into JSON for Place.placeFromJsonObject.
 */
public class LocationModel {

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("street")
    private String street;

    @SerializedName("street_no")
    private String streetNo;

    /**
     * These are primitives, so a missing coordinate reads as 0.0, not null.
     */
    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * One of the AutocompleteLocations.TYPE_* values; null when the server leaves it out.
     */
    @SerializedName("type")
    private String type;

    public String getDisplayName() {
        return displayName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getType() {
        return type;
    }
}
