/*
 * Runs one Foursquare venue lookup around a point and hands the filtered results to a listener,
 * tagged with the caller's searchId and key. postSearch builds a fresh task and executes it.
 * doInBackground only picks the request and enqueues it: a keyword search when key has content,
 * otherwise an explore of top picks. Parsing and the listener call happen later in the Retrofit
 * callback, after doInBackground has returned. Each request ends in onSuccess with a possibly
 * empty list, or in onFail with the error text; JSON errors and a null body are caught and routed
 * to onFail.
 */
package com.jalriria.sdk.features.places;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.utils.MapUtils;
import com.jalriria.sdk.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FoursquareAsync extends AsyncTask<Void, Void, Void> {

	@NonNull
	private final FoursquareService retrofit;
	/**
	 * Echoed back unchanged, with key, in every listener call.
	 */
	private final int searchId;
	@NonNull private final LatLng latLng;
	@NonNull private final PlacesSearchParams placesSearchParams;
	@NonNull private final OnResponseListener onResponseListener;
	/**
	 * Search text. When it has content it selects the search endpoint and is sent there as the
	 * query.
	 */
	private final String key;


	interface OnResponseListener {
		void onSuccess(int searchId, String key, @NonNull ArrayList<PlaceDisplayResult> list);

		void onFail(int searchId, String key, @NonNull String errorSting);
	}


	private FoursquareAsync(@NonNull FoursquareService retrofit, int searchId, String key, @NonNull LatLng latLng,
	                        @NonNull PlacesSearchParams placesSearchParams, @NonNull OnResponseListener onResponseListener) {
		this.retrofit = retrofit;
		this.searchId = searchId;
		this.latLng = latLng;
		this.placesSearchParams = placesSearchParams;
		this.onResponseListener = onResponseListener;
		this.key = key;
	}

	private void getExploreResults(final LatLng latlng) {
		// Filled only inside the callback. Explore results are sorted by distance but not capped.
		final ArrayList<PlaceDisplayResult> list = new ArrayList<>();
		// Explore always asks for section topPicks within a fixed radius of 800, whatever
		// maxRadiusM is. The distance check below still applies maxRadiusM.
		retrofit.getExploreResult(placesSearchParams.foursquareClientID, placesSearchParams.foursquareClientSecret,
				String.format("%s,%s", latlng.latitude, latlng.longitude), "topPicks",
				800, this.placesSearchParams.foursquareVersion)
				.enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						try {
							JSONObject jsonResult = new JSONObject(response.body().toString()).getJSONObject("response");
							JSONArray jsonArray = jsonResult.getJSONArray("groups");
							// Only the first group is read. An empty groups array makes get(0)
							// throw, and the whole call reports onFail.
							JSONArray venuesArray = ((JSONObject) jsonArray.get(0)).getJSONArray("items");
							for (int i = 0; i < venuesArray.length(); i++) {
								JSONObject object = ((JSONObject) venuesArray.get(i)).getJSONObject("venue");
								JSONObject locationObj = object.getJSONObject("location");
								Place tmp = new Place(PlacesProvidersEnum.FOURSQUARE, object.optString("name", ""),
										new LatLng(locationObj.getDouble("lat"), locationObj.getDouble("lng")), locationObj.optString("address", ""),
										"", "poi");
								tmp.setCity(locationObj.optString("city", ""));
								// Distance is truncated to int before the check. With a maxRadiusM
								// of 500, 499.9 m becomes 499 and passes, while 500.4 m becomes
								// 500 and is dropped.
								final int distance = (int) MapUtils.calculateDistance(tmp.getLatLng(), latlng);
								// Venues with no address are skipped, and so are venues at or
								// beyond maxRadiusM.
								if (!locationObj.optString("address", "").isEmpty() && distance < placesSearchParams.maxRadiusM) {
									PlaceDisplayResult result = new PlaceDisplayResult(tmp.getDisplayName(), "", tmp.getLatLng(), PlacesProvidersEnum.FOURSQUARE);
									result.placeDetails = tmp;
									result.secondary = tmp.getStreet();
									result.distanceM = distance;
									list.add(result);
								}
							}
							Collections.sort(list, PlaceDisplayResult.getDistanceAscendingComparator());
							onResponseListener.onSuccess(searchId, key, list);
						} catch (Exception e) {
							onResponseListener.onFail(searchId, key, e.toString());
						}
					}

					@Override public void onFailure(Call<JsonObject> call, Throwable t) {
						onResponseListener.onFail(searchId, key, t.toString());
					}
				});
	}

	private void getSearchResults(@NonNull final String query, final LatLng location) {
		final ArrayList<PlaceDisplayResult> list = new ArrayList<>();
		final ArrayList<PlaceDisplayResult> limitedList = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		// Joins the categories into a comma list with no trailing comma, so [a, b, c] gives a,b,c.
		// An empty list sends an empty categoryId.
		for (int i = 0; i < placesSearchParams.foursquareCategories.size(); ) {
			sb.append(placesSearchParams.foursquareCategories.get(i));
			i++;
			if (i < placesSearchParams.foursquareCategories.size()) {
				sb.append(",");
			}
		}
		// Search uses maxRadiusM itself as the request radius, unlike explore.
		retrofit.getSearchResult(placesSearchParams.foursquareClientID, placesSearchParams.foursquareClientSecret,
				String.format("%s,%s", location.latitude, location.longitude), this.key, sb.toString(),
				placesSearchParams.maxRadiusM, placesSearchParams.foursquareVersion).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				try {
					JSONObject jsonResult = new JSONObject(response.body().toString()).getJSONObject("response");
					JSONArray venuesArray = jsonResult.getJSONArray("venues");
					for (int i = 0; i < venuesArray.length(); i++) {
						JSONObject object = (JSONObject) venuesArray.get(i);
						JSONObject locationObj = object.getJSONObject("location");
						Place tmp = new Place(PlacesProvidersEnum.FOURSQUARE, object.optString("name", ""), new LatLng(locationObj.getDouble("lat"),
								locationObj.getDouble("lng")), locationObj.optString("address", ""), "", "poi");
						tmp.setCity(locationObj.optString("city", ""));
						final int distance = (int) MapUtils.calculateDistance(tmp.getLatLng(), location);
						if (!locationObj.optString("address", "").isEmpty() && distance < placesSearchParams.maxRadiusM) {
							PlaceDisplayResult result = new PlaceDisplayResult(tmp.getDisplayName(), "", tmp.getLatLng(), PlacesProvidersEnum.FOURSQUARE);
							result.placeDetails = tmp;
							result.secondary = tmp.getStreet();
							result.distanceM = distance;
							list.add(result);
						}
					}
					// Search results keep response order and are cut to the first maxExplore
					// entries, so 12 kept venues with maxExplore 5 leaves 5. Nothing is sorted on
					// this path.
					for (int i = 0; i < Math.min(list.size(), placesSearchParams.maxExplore); i++) {
						limitedList.add(list.get(i));
					}
					onResponseListener.onSuccess(searchId, key, limitedList);
				} catch (Exception e) {
					onResponseListener.onFail(searchId, key, e.toString());
				}
			}

			@Override public void onFailure(Call<JsonObject> call, Throwable t) {
				onResponseListener.onFail(searchId, key, t.toString());
			}
		});
	}

	protected static void postSearch(@NonNull FoursquareService retrofit, int searchId, String key, @NonNull LatLng latLng,
	                                 @NonNull PlacesSearchParams placesSearchParams, @NonNull OnResponseListener onResponseListener) {
		// Builds a new instance per call, since an AsyncTask can be executed only once.
		new FoursquareAsync(retrofit, searchId, key, latLng, placesSearchParams, onResponseListener).execute();
	}

	@Override protected Void doInBackground(Void... voids) {
		// Only builds and enqueues the request, then returns null right away.
		if (StringUtils.hasContent(this.key)) {
			getSearchResults(this.key, this.latLng);
		} else {
			getExploreResults(this.latLng);
		}
		return null;
	}


}
