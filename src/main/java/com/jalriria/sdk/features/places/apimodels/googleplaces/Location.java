/*
 * Gson model for a coordinate in a Google Places response, with lat and lng read from the matching
 * JSON keys. Both are boxed and stay null when the key is absent. accuracy has no Gson
 * annotations, and its setter returns this so calls can be chained.
 */
package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Location {

    @Expose
    @SerializedName("lat")
    private Double lat;

    @Expose
    @SerializedName("lng")
    private Double lng;

    private float accuracy;

    public float getAccuracy() {
        return accuracy;
    }

    public Location setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

}
