// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered by the Google place text search web service that the app is set to use
// (ServiceGenerator's Google host), so each prediction's place id is one its details lookup knows.
package com.google.android.libraries.places.compat;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jalriria.sdk.features.places.GoogleService;
import com.jalriria.sdk.features.places.apimodels.googleplaces.PlacesSearchResponse;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Result;
import com.jalriria.sdk.retrofit.ServiceGenerator;
import com.jalriria.sdk.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class GeoDataClient {
    private static final int MAX_RESULTS = 5;
    private static final int ERROR = 13;

    GeoDataClient(Context context) {
    }

    /** Places matching the query that lie inside the bounds (anywhere when bounds is null), at most five. */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(final String query, final LatLngBounds bounds,
                                                                             int boundsMode, AutocompleteFilter filter) {
        final TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String center = bounds == null ? null : bounds.getCenter().latitude + "," + bounds.getCenter().longitude;
                    Integer radius = bounds == null ? null : (int) MapUtils.calculateDistance(bounds.getCenter(), bounds.northeast);
                    PlacesSearchResponse answer = ServiceGenerator.createGooglePlacesRetrofit(GoogleService.class)
                            .getSearchResult(query, center, radius, null).execute().body();
                    if (answer == null || answer.getResults() == null) {
                        throw new IllegalStateException("no answer from the place search");
                    }
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    for (Result result : answer.getResults()) {
                        // boundsMode and filter are ignored: results outside the bounds are always
                        // dropped, where the real client can instead just bias toward the bounds.
                        if (predictions.size() < MAX_RESULTS && (bounds == null || bounds.contains(result.getGeometry().getLocationAsLatLng()))) {
                            predictions.add(new AutocompletePrediction(query, result));
                        }
                    }
                    source.setResult(new AutocompletePredictionBufferResponse(predictions));
                } catch (Exception e) {
                    source.setException(new ApiException(ERROR, String.valueOf(e.getMessage())));
                }
            }
        }).start();
        return source.getTask();
    }
}
