/*
 * Retrofit endpoint for Pelias autocomplete that biases results toward a focus point. Latitude and
 * longitude are sent as strings, and the key travels as api_key.
 */
package com.jalriria.sdk.features.places;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PeliasService {
    @GET("/v1/autocomplete")
    Call<JsonObject> getSearchResult(@Query("focus.point.lat") String lat,
                                     @Query("focus.point.lon") String lon,
                                     @Query("text") String input,
                                     @Query("layers") String layers,
                                     @Query("api_key") String key);
}
