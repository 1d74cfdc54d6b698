package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Google Places result's geometry.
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
     * Null when the result carries no location.
     */
    public LatLng getLocationAsLatLng() {
        if (location == null || location.getLat() == null || location.getLng() == null) {
            return null;
        }
        return new LatLng(location.getLat(), location.getLng());
    }
}
