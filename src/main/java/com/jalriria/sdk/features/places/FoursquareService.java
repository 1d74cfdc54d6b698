/*
 * Retrofit interface for two GET venue endpoints, explore and search, each returning the raw JSON
 * body as a Gson JsonObject. Both take the client id and secret, a "lat,lng" string for ll, a
 * radius and a version. Search also takes a free-text query and a comma-separated category list.
 */
package com.jalriria.sdk.features.places;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FoursquareService {
	@GET("/v2/venues/explore") Call<JsonObject> getExploreResult(@Query("client_id") String clientID,
	                                                             @Query("client_secret") String clientSecret,
	                                                             @Query("ll") String latlng, @Query("section") String section,
	                                                             @Query("radius") Integer radius, @Query("v") Integer v);

	@GET("/v2/venues/search") Call<JsonObject> getSearchResult(@Query("client_id") String clientID,
	                                                           @Query("client_secret") String clientSecret, @Query("ll") String latlng,
	                                                           @Query("query") String query, @Query("categoryId") String foursquareCategories,
	                                                           @Query("radius") Integer radius, @Query("v") Integer v);

}
