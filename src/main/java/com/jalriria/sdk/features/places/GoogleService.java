/*
 * Declares Retrofit endpoints for the Google Maps web services: nearby and text place search,
 * reverse geocoding, directions and place details. Each method only builds a Call, which the
 * caller must execute or enqueue. Every request sends the API key as the key query parameter.
 */
package com.jalriria.sdk.features.places;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL and
     * drop any path the base URL carries; the same holds for every endpoint here. Only the two
     * search methods return a typed body; the rest return raw Gson JsonObjects.
     */
    @GET("/maps/api/place/nearbysearch/json")
    Call<com.jalriria.sdk.features.places.apimodels.googleplaces.PlacesSearchResponse> getNearbyResult(@Query("location") String
                                                                                                     location,
                                                                                             @Query("rankby") String
                                                                                                     rankby,
                                                                                             @Query("key") String key);

    /**
     * radius is a boxed Integer, so passing null makes Retrofit leave the radius parameter out of
     * the request.
     */
    @GET("/maps/api/place/textsearch/json")
    Call<com.jalriria.sdk.features.places.apimodels.googleplaces.PlacesSearchResponse> getSearchResult(@Query("query") String
                                                                                                    query,
                                                                                            @Query("location") String
                                                                                                    location,
                                                                                            @Query("radius") Integer
                                                                                                    radius, @Query
                                                                                                    ("key") String
                                                                                                    key);

    @GET("/maps/api/geocode/json")
    Call<JsonObject> getDetails(@Query("latlng") String
                                        location,
                                @Query("key") String key);

    /**
     * departure_time=now is fixed in the path and Retrofit appends the annotated parameters after
     * it, so every directions request asks for a departure at the current moment.
     */
    @GET("/maps/api/directions/json?departure_time=now")
    Call<JsonObject> getDirectionsForDestination(@Query("origin") String
                                                         origin,
                                                 @Query("destination") String
                                                         destination,
                                                 @Query("key") String key,
                                                 @Query("traffic_model") String traffic_model);


    @GET("/maps/api/place/details/json")
    Call<JsonObject> getDetailsById(@Query("placeid") String
                                            placeid,
                                    @Query("key") String key);
}
