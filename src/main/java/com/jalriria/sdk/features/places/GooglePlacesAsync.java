/*
 * Runs one Google place request on a background AsyncTask and reports through one of two
 * listeners, chosen by the static factory that built it. postSearch fills searchId, key and
 * latLng. doInBackground then runs an autocomplete search when key has content, or a nearby
 * explore around latLng when it is empty; both end in a parseResultsList overload that calls
 * OnResponseListener. postDetailsCall fills placeDetailsName and either placeLatLng or placeId.
 * Those instances take the details path, which reverse-geocodes a coordinate or looks up an id,
 * and ends in one onComplete call with a Place or null.
 */
package com.jalriria.sdk.features.places;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.style.StyleSpan;

import com.jalriria.sdk.features.places.apimodels.googleplaces.PlacesSearchResponse;
import com.jalriria.sdk.features.places.apimodels.googleplaces.Result;
import com.jalriria.sdk.utils.MapUtils;
import com.jalriria.sdk.utils.StringUtils;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.Place;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GooglePlacesAsync extends AsyncTask<Void, Void, Void> {

    /**
     * Search replies. searchId and key are echoed from the request.
     */
    interface OnResponseListener {
        void onSuccess(int searchId, String key, @NonNull ArrayList<PlaceDisplayResult> list);

        void onFail(int searchId, String key, @NonNull String errorSting);
    }

    /**
     * Details reply. It receives null whenever the request or the parsing fails.
     */
    interface OnDetailsListener {
        void onComplete(com.jalriria.sdk.model.Place result);
    }

    /**
     * Upper bound, in seconds, that getSearchResults blocks waiting for autocomplete predictions.
     */
    private static final int SECONDS_BEFORE_FALLBACK = 5;
    @NonNull private final GoogleService retrofit;
    /**
     * Has content only in details mode, where it also names the returned Place. doInBackground
     * tests it first to choose the details path.
     */
    private String placeDetailsName = null;
    /**
     * Coordinate used for reverse geocoding. solveDetailsById may set it later, just before
     * falling back to reverseGeocode.
     */
    private LatLng placeLatLng = null;
    private String placeId = null;
    private final int searchId;
    @NonNull private final LatLng latLng;
    @NonNull private final PlacesSearchParams placesSearchParams;
    @NonNull private final OnResponseListener onResponseListener;
    private final String key;
    private OnDetailsListener onDetailsListener;

    /**
     * Details by coordinate. The search fields get neutral values and onResponseListener stays
     * null; the details path never uses them.
     */
    private GooglePlacesAsync(@NonNull GoogleService retrofit, String placeDetailsName, LatLng placeLatLng,
                              @NonNull PlacesSearchParams placesSearchParams, @NonNull OnDetailsListener onDetailsListener) {
        this.retrofit = retrofit;
        this.placeDetailsName = placeDetailsName;
        this.placeLatLng = placeLatLng;
        this.placeId = null;
        this.placesSearchParams = placesSearchParams;
        this.onDetailsListener = onDetailsListener;
        this.searchId = 0;
        this.key = "";
        this.latLng = new LatLng(0, 0);
        this.onResponseListener = null;
    }

    /**
     * Details by place id. placeLatLng starts null, so getDetails asks the details endpoint first.
     */
    private GooglePlacesAsync(@NonNull GoogleService retrofit, String placeDetailsName, String placeId,
                              @NonNull PlacesSearchParams placesSearchParams, @NonNull OnDetailsListener onDetailsListener) {
        this.retrofit = retrofit;
        this.placeDetailsName = placeDetailsName;
        this.placeLatLng = null;
        this.placeId = placeId;
        this.placesSearchParams = placesSearchParams;
        this.onDetailsListener = onDetailsListener;
        this.searchId = 0;
        this.key = "";
        this.latLng = new LatLng(0, 0);
        this.onResponseListener = null;
    }

    /**
     * Search mode. placeDetailsName keeps its null default, which keeps doInBackground off the
     * details path.
     */
    private GooglePlacesAsync(@NonNull GoogleService retrofit, int searchId, String key, @NonNull LatLng latLng,
                              @NonNull PlacesSearchParams placesSearchParams, @NonNull OnResponseListener onResponseListener) {
        this.retrofit = retrofit;
        this.searchId = searchId;
        this.latLng = latLng;
        this.placesSearchParams = placesSearchParams;
        this.onResponseListener = onResponseListener;
        this.key = key;
    }

    /**
     * A known coordinate goes straight to reverse geocoding. Otherwise the id lookup runs first
     * and may itself fall back to reverse geocoding.
     */
    private void getDetails() {
        if (placeLatLng != null) {
            reverseGeocode((placeLatLng.latitude), (placeLatLng.longitude));
        } else {
            retrofit.getDetailsById(placeId, placesSearchParams.googleKey).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    solveDetailsById(response);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure ends the details request with null.
                    onDetailsListener.onComplete(null);
                }
            });
        }
    }

    private void getExploreResults() {
        // Nearby request at "lat,lng" with "distance" as the second argument. Only a non-null body
        // whose status is OK reaches parsing; anything else reports onFail.
        retrofit.getNearbyResult(String.format("%s,%s", latLng.latitude, latLng.longitude), "distance", placesSearchParams.googleKey)
                .enqueue(new Callback<PlacesSearchResponse>() {
                    @Override
                    public void onResponse(Call<PlacesSearchResponse> call, Response<PlacesSearchResponse> response) {
                        if (response.body() == null) {
                            onResponseListener.onFail(searchId, key, "null result");
                        } else {
                            if (response.body().getStatus().equals("OK")) {
                                parseResultsList(response.body().getResults());
                            } else {
                                onResponseListener.onFail(searchId, key, "request failed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PlacesSearchResponse> call, Throwable t) {
                        onResponseListener.onFail(searchId, key, t.toString());
                    }
                });
    }

    /**
     * Maps a numeric place type to a name by reflection over the compat Place class. The first
     * declared field whose lowercased name starts with type_ and whose static int value equals
     * type gives the name without that prefix, so a matching field TYPE_CAFE yields cafe. No match
     * throws IllegalArgumentException.
     */
    private String getPlaceTypeForValue(int type) throws Exception {
        Field[] fields = Place.class.getDeclaredFields();
        for (Field field : fields) {
            final String candidate = field.getName().toLowerCase();
            if (candidate.startsWith("type_") && (field.getInt(null) == type)) {
                return candidate.replace("type_", "");
            }
        }
        throw new IllegalArgumentException("place value " + type + " not found.");
    }


    private void getSearchResults() {
        // Autocomplete is biased to a box built from latLng and maxRadiusM.
        LatLngBounds bounds = MapUtils.toBounds(latLng, placesSearchParams.maxRadiusM);
        AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(0).build();
        Task<AutocompletePredictionBufferResponse> result =
                PlacesDataRepository.getGeoDataClient().getAutocompletePredictions(key, bounds, 2, filter);
        try {
            // Blocks this background thread for up to SECONDS_BEFORE_FALLBACK seconds. A timeout
            // or a failed task throws and goes to onFail, so unlike the other paths this one
            // reports before doInBackground returns.
            Tasks.await(result, SECONDS_BEFORE_FALLBACK, TimeUnit.SECONDS);
            // freezeAndClose copies the predictions into a plain list and releases the buffer.
            ArrayList<AutocompletePrediction> buffer =
                    DataBufferUtils.freezeAndClose(result.getResult());

            parseResultsList(buffer);
        } catch (final Exception e) {
            e.printStackTrace();
            onResponseListener.onFail(searchId, key, e.toString());
        }
    }


    /**
     * Autocomplete overload. It keeps predictions that have a place id, in provider order, with no
     * distance filter or sort. latLng stays null, so postDetailsCall later resolves these results
     * by id.
     */
    private void parseResultsList(ArrayList<AutocompletePrediction> predictions) {
        if (predictions == null) {
            onResponseListener.onFail(searchId, key, "null result");
        } else {
            ArrayList<PlaceDisplayResult> tmpList = new ArrayList<>();
            // One bold span is reused for both primary and secondary text, and each is then
            // flattened to a plain string.
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            for (AutocompletePrediction place : predictions) {
                if (place.getPlaceId() != null) {
                    PlaceDisplayResult placeDisplayResult = new PlaceDisplayResult(place.getPrimaryText(span).toString(),
                            place.getPlaceId(), null, PlacesProvidersEnum.GOOGLE);
                    placeDisplayResult.secondary = place.getSecondaryText(span).toString();
                    // Type comes from the first place type. An empty type list or an unmatched
                    // value leaves type unset rather than dropping the result.
                    try {
                        placeDisplayResult.type = getPlaceTypeForValue(place.getPlaceTypes().get(0));
                    } catch (Exception ignored) {
                    }
                    tmpList.add(placeDisplayResult);
                }
            }
            onResponseListener.onSuccess(searchId, key, tmpList);
        }
    }


    /**
     * Nearby overload. Each result carries its coordinate, so its details later go through reverse
     * geocoding.
     */
    private void parseResultsList(List<Result> results) {
        if (results == null) {
            onResponseListener.onFail(searchId, key, "null result");
        } else {
            ArrayList<PlaceDisplayResult> tmpList = new ArrayList<>();
            for (Result result : results) {
                PlaceDisplayResult placeDisplayResult = new PlaceDisplayResult(result.getName(),
                        result.getPlaceId(), result.getGeometry().getLocationAsLatLng(),
                        PlacesProvidersEnum.GOOGLE);
                // Secondary prefers the formatted address, then the vicinity, and otherwise keeps
                // its default.
                if (StringUtils.hasContent(result.getFormattedAddress())) {
                    placeDisplayResult.secondary = result.getFormattedAddress();
                } else if (StringUtils.hasContent(result.getVicinity())) {
                    placeDisplayResult.secondary = result.getVicinity();
                }

                // Type and icon share one try. When the type list is empty, get(0) throws before
                // the icon is set, so both stay unset.
                try {
                    placeDisplayResult.type = PlaceTypeHelper.getPlaceTypeFromGoogle(result.getTypes().get(0));
                    placeDisplayResult.iconUrl = result.getIcon();
                } catch (Exception ignored) {
                }

                // A result is kept only if validGoogleType accepts its type list and the unrounded
                // distance is below maxRadiusM. With a maxRadiusM of 500, 499.9 m is kept and
                // stored as 499.
                if (PlaceTypeHelper.validGoogleType(result.getTypes())) {
                    final double distance =MapUtils.calculateDistance(result.getGeometry().getLocationAsLatLng(), latLng);
                    if (distance < placesSearchParams.maxRadiusM) {
                        placeDisplayResult.distanceM = (int) distance;
                        tmpList.add(placeDisplayResult);
                    }
                }
            }
            //If is "explore" result, we will sort the result by distance asc
            if (!StringUtils.hasContent(key)) Collections.sort(tmpList, PlaceDisplayResult.getDistanceAscendingComparator());
            onResponseListener.onSuccess(searchId, key, tmpList);
        }
    }

    protected static void postDetailsCall(@NonNull GoogleService retrofit, @NonNull PlaceDisplayResult placeDisplayResult,
                                          @NonNull PlacesSearchParams placesSearchParams, @NonNull OnDetailsListener onDetailsListener) {
        // Autocomplete results have no coordinate and go by id. Results with a coordinate skip the
        // id lookup.
        if (placeDisplayResult.latLng == null) {
            new GooglePlacesAsync(retrofit, placeDisplayResult.name, placeDisplayResult.id, placesSearchParams, onDetailsListener).execute();
        } else {
            new GooglePlacesAsync(retrofit, placeDisplayResult.name, placeDisplayResult.latLng, placesSearchParams, onDetailsListener).execute();
        }
    }

    protected static void postSearch(@NonNull GoogleService retrofit, int searchId, String key, @NonNull LatLng latLng,
                                     @NonNull PlacesSearchParams placesSearchParams, @NonNull OnResponseListener onResponseListener) {
        // Builds a new instance per call, since an AsyncTask runs only once.
        new GooglePlacesAsync(retrofit, searchId, key, latLng, placesSearchParams, onResponseListener).execute();
    }

    private void reverseGeocode(double lat, double lon) {
        // A transport failure ends the details request with onComplete(null).
        retrofit.getDetails(String.format("%s,%s", lat, lon), placesSearchParams.googleKey).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                solveDetails(response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onDetailsListener.onComplete(null);
            }
        });
    }

    /**
     * Builds a Place from a reverse-geocode reply using placeDetailsName and placeLatLng. Any
     * parse error, including a null body, ends with onComplete(null).
     */
    private void solveDetails(Response<JsonObject> response) {
        try {
            JSONArray results = new JSONObject(response.body().toString()).getJSONArray("results");
            String street = "";
            String route = "";
            String city = "";

            // Scans the results in order and stops after the first one that yielded a route.
            // route, street and city carry across results, and later components overwrite earlier
            // ones. So a street_number from result 0 stays paired with a route from result 1,
            // unless result 1 has its own number.
            for (int j = 0; j < results.length(); j++) {
                JSONArray array = results.getJSONObject(j).getJSONArray("address_components");

                for (int i = 0; i < array.length(); i++) {
                    // Only the first entry of each component's types list is compared.
                    JSONObject object = (JSONObject) array.get(i);

                    //Route is looked first than number
                    if (object.getJSONArray("types").get(0).equals("route")) {
                        route = object.getString("long_name");
                    }

                    if (object.getJSONArray("types").get(0).equals("street_number")) {
                        street = object.getString("long_name");
                    }

                    if (object.getJSONArray("types").get(0).equals("locality")) {
                        city = object.getString("long_name");
                    }
                }

                if (StringUtils.hasContent(route)) {//If route is filled, break out
                    break;
                }
            }

            com.jalriria.sdk.model.Place point = new com.jalriria.sdk.model.Place(PlacesProvidersEnum.GOOGLE,
                    placeDetailsName, placeLatLng, route, street, "poi");
            point.setCity(city);
            // The POI type comes from the first result's first type. With an empty results array
            // this throws and is ignored, and a Place with empty route, street and city is still
            // returned.
            try {
                point.setPoiType(PlaceTypeHelper.getPlaceTypeFromGoogle(results.getJSONObject(0).getJSONArray("types").getString(0)));
            } catch (Exception ignored) {}
            onDetailsListener.onComplete(point);
        } catch (Exception e) {
            onDetailsListener.onComplete(null);
        }
    }

    /**
     * Reads route, street_number and locality from the single result's address components, the
     * same way solveDetails does.
     */
    private void solveDetailsById(Response<JsonObject> response) {
        try {
            JSONObject jsonResult = new JSONObject(response.body().toString()).getJSONObject("result");
            String street = "";
            String route = "";
            String city = "";

            JSONArray array = jsonResult.getJSONArray("address_components");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);

                //Route is looked first than number
                if (object.getJSONArray("types").get(0).equals("route")) {
                    route = object.getString("long_name");
                }

                if (object.getJSONArray("types").get(0).equals("street_number")) {
                    street = object.getString("long_name");
                }

                if (object.getJSONArray("types").get(0).equals("locality")) {
                    city = object.getString("long_name");
                }
            }

            JSONObject loc = jsonResult.getJSONObject("geometry").getJSONObject("location");
            // With no route, the coordinate is stored in placeLatLng before reverse geocoding,
            // because solveDetails builds its Place from placeLatLng. The listener then fires from
            // that second request, not from this one.
            if (!StringUtils.hasContent(route)) {
                placeLatLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                reverseGeocode(loc.getDouble("lat"), loc.getDouble("lng"));
            } else {
                com.jalriria.sdk.model.Place point = new com.jalriria.sdk.model.Place(PlacesProvidersEnum.GOOGLE,
                        placeDetailsName, new LatLng(loc.getDouble("lat"), loc.getDouble("lng")), route, street, "poi");
                point.setCity(city);
                try {
                    // Type comes from the result's first type. A failure there leaves the POI type
                    // unset.
                    point.setPoiType(PlaceTypeHelper.getPlaceTypeFromGoogle(jsonResult.getJSONArray("types").getString(0)));
                } catch (Exception ignored) {}
                onDetailsListener.onComplete(point);
            }
        } catch (Exception e) {
            onDetailsListener.onComplete(null);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The details check comes first. Details instances set key to empty, and search instances
        // leave placeDetailsName null.
        if (StringUtils.hasContent(placeDetailsName)) {// now is a getPlaceDetails Call
            getDetails();
        } else if (StringUtils.hasContent(this.key)) {
            getSearchResults();
        } else {
            getExploreResults();
        }
        return null;
    }
}
