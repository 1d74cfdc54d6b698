/*
 * Holds one place from a Google Places search response, filled by Gson from the JSON keys named in
 * the annotations. The getters hand back the parsed values as they are.
 */
package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one place in a Google Places search response.
 */
@SuppressWarnings("unused")
public class Result {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("place_id")
    private String placeId;

    @Expose
    @SerializedName("geometry")
    private Geometry geometry;

    @Expose
    @SerializedName("formatted_address")
    private String formattedAddress;

    @Expose
    @SerializedName("vicinity")
    private String vicinity;

    /**
     * Because of this default, the list stays empty rather than null when the response has no
     * types key.
     */
    @Expose
    @SerializedName("types")
    private List<String> types = new ArrayList<>();

    @Expose
    @SerializedName("icon")
    private String icon;

    public String getName() {
        return name;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Null when the response lacks geometry, so check before asking it for a LatLng.
     */
    public Geometry getGeometry() {
        return geometry;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getVicinity() {
        return vicinity;
    }

    /**
     * Returns the held list itself, so changing it changes this result.
     */
    public List<String> getTypes() {
        return types;
    }

    public String getIcon() {
        return icon;
    }
}
