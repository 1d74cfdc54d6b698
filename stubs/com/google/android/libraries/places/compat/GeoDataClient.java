// Stand-in for Google Places SDK compat (com.google.android.libraries.places.compat), not served:
// autocomplete is answered from android.location.Geocoder data.
package com.google.android.libraries.places.compat;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class GeoDataClient {
    private static final int MAX_RESULTS = 5;
    private static final int ERROR = 13;
    private final Context context;

    GeoDataClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Addresses matching the query that lie inside the bounds (every address when bounds is null). */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(final String query, final LatLngBounds bounds,
                                                                             int boundsMode, AutocompleteFilter filter) {
        final TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
        final Geocoder geocoder = new Geocoder(context);
        if (!Geocoder.isPresent()) {
            source.setException(new ApiException(ERROR, "no geocoder on this device"));
        } else if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    source.setResult(toResponse(query, addresses, bounds));
                }

                @Override
                public void onError(String message) {
                    source.setException(new ApiException(ERROR, String.valueOf(message)));
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.setResult(toResponse(query, geocoder.getFromLocationName(query, MAX_RESULTS), bounds));
                    } catch (Exception e) {
                        source.setException(new ApiException(ERROR, String.valueOf(e.getMessage())));
                    }
                }
            }).start();
        }
        return source.getTask();
    }

    private static AutocompletePredictionBufferResponse toResponse(String query, List<Address> addresses, LatLngBounds bounds) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (bounds != null && (!address.hasLatitude() || !address.hasLongitude()
                        || !bounds.contains(new LatLng(address.getLatitude(), address.getLongitude())))) continue;
                predictions.add(new AutocompletePrediction(query, address));
            }
        }
        return new AutocompletePredictionBufferResponse(predictions);
    }
}
