package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a place's geometry: where the place is.
 */
@SuppressWarnings("unused")
public class Geometry {

    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }

    /**
     * The location as map coordinates.
     */
    public LatLng getLocationAsLatLng() {
        // Throws NullPointerException when the response has no location, so check getLocation
        // first.
        return new LatLng(location.getLat(), location.getLng());
    }
}
