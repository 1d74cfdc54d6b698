package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a Google Places search response: its status ("OK", "ZERO_RESULTS", ...) and the
 * places found.
 */
@SuppressWarnings("unused")
public class PlacesSearchResponse {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Initialized so that a response lacking "results" still yields an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }
}
