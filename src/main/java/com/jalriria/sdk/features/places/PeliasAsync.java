/*
 * Runs one PeliasService autocomplete lookup and turns the GeoJSON features in the reply into
 * PlaceDisplayResult entries. postSearch builds a task and executes it, but doInBackground only
 * enqueues the Retrofit call. Parsing therefore happens later in Retrofit's callbacks, not on the
 * task's thread. Either outcome reaches OnResponseListener tagged with the searchId and key the
 * task started with, so the caller can match replies to requests.
 */
package com.jalriria.sdk.features.places;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.utils.MapUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PeliasAsync extends AsyncTask<Void, Void, Void> {
    @NonNull
    private final PeliasService retrofit;
    private final int searchId;
    private final String key;
    @NonNull
    private final LatLng latLng;
    @NonNull
    private final PlacesSearchParams placesSearchParams;
    @NonNull
    private final OnResponseListener onResponseListener;

    private PeliasAsync(@NonNull PeliasService retrofit,
                        int searchId,
                        String key,
                        @NonNull LatLng latLng,
                        @NonNull PlacesSearchParams placesSearchParams,
                        @NonNull OnResponseListener onResponseListener) {
        this.searchId = searchId;
        this.retrofit = retrofit;
        this.latLng = latLng;
        this.placesSearchParams = placesSearchParams;
        this.onResponseListener = onResponseListener;
        this.key = key;
    }


    /**
     * doInBackground passes the key field in as text, so the same string is both the query sent
     * and the tag returned to the listener. The focus coordinates are formatted with %s, which
     * gives Double.toString output such as 44.42684. The layers filter is fixed to address.
     */
    private void getSearchResults(@NonNull String text, LatLng position) {

        retrofit.getSearchResult(String.format("%s", position.latitude), String.format("%s", position.longitude), text, "address",
                this.placesSearchParams.peliasAutocompleteKey).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    ArrayList<PlaceDisplayResult> halfProcessedDisplayResults = new ArrayList<>();
                    JsonObject body = response.body();
                    // The Gson body is parsed again as an org.json object. A null body throws
                    // here, and the catch below reports that through onFail.
                    JSONObject root = new JSONObject(body.toString());
                    JSONArray results = root.getJSONArray("features");

                    for (int i = 0; i < results.length(); i++) {
                        JSONObject currentObject = results.getJSONObject(i);
                        JSONObject properties = currentObject.getJSONObject("properties");
                        JSONObject geometry = currentObject.getJSONObject("geometry");
                        // GeoJSON stores coordinates as [longitude, latitude], so index 1 becomes
                        // the latitude and index 0 the longitude.
                        LatLng latLng = new LatLng(geometry.optJSONArray("coordinates").getDouble(1), geometry.optJSONArray("coordinates").getDouble(0));
                        // optString yields an empty string for a missing property. Street Main
                        // with housenumber 12 displays as "Main 12", and a feature without a
                        // housenumber displays as "Main " with a trailing space.
                        Place place = new Place(PlacesProvidersEnum.PELIAS, String.format("%s %s", properties.optString("street"), properties.optString("housenumber")), latLng, properties.optString("street"), properties.optString("housenumber"), PlaceTypeHelper.PLACE_GENERIC);
                        PlaceDisplayResult result = new PlaceDisplayResult(place.getDisplayName(), "", place.getLatLng(), PlacesProvidersEnum.PELIAS);
                        // Distance from the focus point, truncated to int so the distance
                        // comparator can sort on it.
                        result.distanceM = (int) MapUtils.calculateDistance(position, latLng);
                        result.placeDetails = place;
                        halfProcessedDisplayResults.add(result);
                    }
                    // Every feature must parse. Any exception in the loop discards the partial
                    // list and reports a failure instead.
                    onResponseListener.onSuccess(searchId, key, halfProcessedDisplayResults);
                } catch (Exception e) {
                    onResponseListener.onFail(searchId, key, e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                onResponseListener.onFail(searchId, key, error.toString());
            }
        });
    }

    protected static void postSearch(@NonNull PeliasService retrofit, int searchId, String key, @NonNull LatLng latLng, @NonNull PlacesSearchParams placesSearchParams, @NonNull OnResponseListener onResponseListener) {
        PeliasAsync instance = new PeliasAsync(retrofit, searchId, key, latLng, placesSearchParams, onResponseListener);
        instance.execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        getSearchResults(key, latLng);
        return null;
    }

    interface OnResponseListener {
        void onSuccess(int searchId, String key, @NonNull ArrayList<PlaceDisplayResult> halfProcessedDisplayResults);

        void onFail(int searchId, String key, @NonNull String errorMessage);
    }
}
