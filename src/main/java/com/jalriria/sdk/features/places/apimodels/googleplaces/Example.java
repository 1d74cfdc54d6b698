package com.jalriria.sdk.features.places.apimodels.googleplaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a Google Places search answer (nearby or text search).
 */
@SuppressWarnings("unused")
public class Example {

    /**
     * Starts empty, so a reply without "results" reads as no results.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = new ArrayList<>();

    public List<Result> getResults() {
        return results;
    }
}
