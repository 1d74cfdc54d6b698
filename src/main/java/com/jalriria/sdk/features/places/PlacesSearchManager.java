/*
 * Runs place searches around a coordinate through a fixed chain of providers and delivers the
 * outcome to registered listeners on the thread of the supplied Handler. postSearch and
 * postExplore both enter search at the Google step. A step that is disabled, or whose Google
 * request fails, moves on to the Foursquare/Pelias step, and past that step the listeners receive
 * onFail. Each request stamps currentSearchId with a fresh random value, and completeSearch drops
 * any response whose id no longer matches, so only the latest request reaches listeners and
 * invalidate can silence requests still in flight.
 */
package com.jalriria.sdk.features.places;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalriria.sdk.model.Place;
import com.jalriria.sdk.retrofit.ServiceGenerator;
import com.jalriria.sdk.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PlacesSearchManager {

    private FoursquareService foursquareService;
    private GoogleService googleService;
    private PeliasService peliasService;
    /**
     * Single optional receiver for place details; it may stay null, in which case fetched details
     * are discarded.
     */
    private OnDetailsGotListener onDetailsGotListener;
    @NonNull
    private ArrayList<OnSearchCompletedListener> onSearchCompletedListeners = new ArrayList<>();
    @NonNull
    private PlacesSearchParams placesSearchParams = new PlacesSearchParams();
    @NonNull
    private Handler outputHandler;

    /**
     * Step numbers must stay consecutive: searchFailedFallback advances by adding one, and the
     * first value past the last step lands in the failure branch of search.
     */
    private static final int SEARCH_1_GOOGLE = 1;
    private static final int SEARCH_2_FOURSQUARE_PELIAS = 2;

    /**
     * Zero marks an invalidated search. Otherwise it holds the random id of the most recent
     * request, and completeSearch compares every response against it.
     */
    private int currentSearchId = 0;

    public interface OnSearchCompletedListener {
        void onValidResult(String searchQuery, @NonNull ArrayList<PlaceDisplayResult> data);

        void onFail();
    }

    public interface OnDetailsGotListener {
        void onValidResult(Place placeData);

        void onFail();
    }

    private Random mRandom = new Random();

    /**
     * Ignores the response if nobody is listening or if a newer request (or invalidate) has
     * replaced the id. It then trims explore results and posts one copy of the list to all
     * listeners.
     */
    private void completeSearch(final int searchId, @Nullable final String searchQuery, @NonNull final ArrayList<PlaceDisplayResult> resultList) {
        if (onSearchCompletedListeners.isEmpty()) return;
        if (currentSearchId != searchId) return;

        // filter into output list
        final ArrayList<PlaceDisplayResult> output = new ArrayList<>();

        // A non-empty query keeps every result, while explore mode keeps at most maxExplore. For
        // example, with maxExplore 5, an explore response of 8 places delivers the first 5, and a
        // search for "cafe" returning 8 delivers all 8.
        if (StringUtils.hasContent(searchQuery)) {
            output.addAll(resultList);
        } else {
            for (int i = 0; i < resultList.size(); i++) {
                if (i >= placesSearchParams.maxExplore) break;
                output.add(resultList.get(i));
            }
        }

        // The output list is built before posting and is handed unchanged to each listener in
        // turn.
        outputHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnSearchCompletedListener listener : onSearchCompletedListeners) {
                    listener.onValidResult(searchQuery, output);
                }
            }
        });
    }

    /**
     * Dispatches to the provider for the given step. Any step number beyond the last provider
     * means every option has been used up.
     */
    private void search(final int whichSearch, @NonNull final LatLng latLng, @Nullable final String searchQuery) {
        switch (whichSearch) {
            case SEARCH_1_GOOGLE:
                searchGooglePlaces(latLng, searchQuery);
                break;

            case SEARCH_2_FOURSQUARE_PELIAS:
                searchFoursquarePelias(latLng, searchQuery);
                break;

            default:
                // With no listeners, nothing is posted and the search ends silently.
                if (onSearchCompletedListeners.isEmpty()) break;

                // no services left to fall back to - notify listeners of failure
                outputHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnSearchCompletedListener listener : onSearchCompletedListeners) {
                            listener.onFail();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Moves to the next step, for example from Google (1) to Foursquare/Pelias (2), or from 2 to
     * 3, which reaches the failure branch of search.
     */
    private void searchFailedFallback(int whichSearch, @NonNull LatLng latLng, @Nullable String searchQuery) {
        search(whichSearch + 1, latLng, searchQuery);
    }

    private void searchFoursquarePelias(@NonNull final LatLng latLng, @Nullable final String searchQuery) {
        // skip if neither service is enabled
        if (!placesSearchParams.useFoursquare && !placesSearchParams.usePelias) {
            searchFailedFallback(SEARCH_2_FOURSQUARE_PELIAS, latLng, searchQuery);
            return;
        }

        // A fresh id is taken before either request is posted, so the Foursquare and Pelias
        // responses carry the same id and count toward one completion.
        currentSearchId = mRandom.nextInt();

        // SEARCH QUERY - venue search
        if (StringUtils.hasContent(searchQuery)) {
            // combined response list
            final List<PlaceDisplayResult> combinedResults = Collections.synchronizedList(new ArrayList<PlaceDisplayResult>());
            // Tracks how many enabled providers have not yet answered. Each one adds one before
            // its request and removes one on success or failure, and the search completes when the
            // count reaches zero.
            final AtomicInteger resultsCounter = new AtomicInteger(0); // number of responses

            // if we use foursquare
            if (placesSearchParams.useFoursquare) {
                // add a response counter
                resultsCounter.set(resultsCounter.get() + 1);

                FoursquareAsync.postSearch(foursquareService, currentSearchId, searchQuery, latLng, placesSearchParams, new FoursquareAsync.OnResponseListener() {
                    @Override
                    public void onSuccess(int searchId, String searchQuery, @NonNull ArrayList<PlaceDisplayResult> resultList) {
                        // Foursquare results are inserted at the front, so they precede Pelias
                        // results whichever response arrives first.
                        combinedResults.addAll(0, resultList);

                        // decrement counter
                        resultsCounter.set(resultsCounter.get() - 1);

                        // if we got responses from all pending responses - complete search
                        if (resultsCounter.get() == 0) {
                            // Passes a snapshot, so the synchronized list is not shared with
                            // listeners.
                            completeSearch(searchId, searchQuery, new ArrayList<>(combinedResults));
                        }
                    }

                    // A failure still counts as an answer. If both providers fail, listeners get
                    // onValidResult with an empty list instead of onFail, and no fallback follows.
                    @Override
                    public void onFail(int searchId, String searchQuery, @NonNull String errorMessage) {

                        // decrement counter
                        resultsCounter.set(resultsCounter.get() - 1);

                        // if we got responses from all pending responses - complete search
                        if (resultsCounter.get() == 0) {
                            completeSearch(searchId, searchQuery, new ArrayList<>(combinedResults));
                        }
                    }
                });
            }

            // if we use pelias
            if (placesSearchParams.usePelias) {
                // add a response counter
                resultsCounter.set(resultsCounter.get() + 1);

                PeliasAsync.postSearch(peliasService, currentSearchId, searchQuery, latLng, placesSearchParams, new PeliasAsync.OnResponseListener() {
                    @Override
                    public void onSuccess(int searchId, String searchQuery, @NonNull ArrayList<PlaceDisplayResult> resultList) {
                        // Pelias results are appended after anything Foursquare has already
                        // inserted.
                        combinedResults.addAll(resultList);

                        // decrement counter
                        resultsCounter.set(resultsCounter.get() - 1);

                        // if we got responses from all pending responses - complete search
                        if (resultsCounter.get() == 0) {
                            completeSearch(searchId, searchQuery, new ArrayList<>(combinedResults));
                        }
                    }

                    @Override
                    public void onFail(int searchId, String searchQuery, @NonNull String errorMessage) {

                        // decrement counter
                        resultsCounter.set(resultsCounter.get() - 1);

                        // if we got responses from all pending responses - complete search
                        if (resultsCounter.get() == 0) {
                            completeSearch(searchId, searchQuery, new ArrayList<>(combinedResults));
                        }
                    }
                });
            }
        }

        // EXPLORE mode - explore venue search
        else {
            // use only foursquare
            FoursquareAsync.postSearch(foursquareService, currentSearchId, searchQuery, latLng, placesSearchParams, new FoursquareAsync.OnResponseListener() {
                @Override
                public void onSuccess(int searchId, String searchQuery, @NonNull ArrayList<PlaceDisplayResult> resultList) {
                    // The full list is passed on, and completeSearch applies the maxExplore limit.
                    completeSearch(searchId, searchQuery, resultList);
                }

                @Override
                public void onFail(int searchId, String searchQuery, @NonNull String errorMessage) {
                    // Advancing past step 2 reaches the failure branch, so an explore failure here
                    // ends in onFail for all listeners.
                    searchFailedFallback(SEARCH_2_FOURSQUARE_PELIAS, latLng, searchQuery);
                }
            });
        }
    }

    private void searchGooglePlaces(@NonNull final LatLng latLng, @Nullable final String searchQuery) {
        // check if we should search using google
        if (!placesSearchParams.useGoogle) {
            searchFailedFallback(SEARCH_1_GOOGLE, latLng, searchQuery);
            return;
        }

        // Replacing the id here makes any response still pending from an earlier search stale.
        currentSearchId = mRandom.nextInt();

        // use only google places
        GooglePlacesAsync.postSearch(googleService, currentSearchId, searchQuery, latLng, placesSearchParams, new GooglePlacesAsync.OnResponseListener() {
            @Override
            public void onSuccess(int searchId, String searchQuery, @NonNull ArrayList<PlaceDisplayResult> resultList) {
                completeSearch(searchId, searchQuery, resultList);
            }

            @Override
            public void onFail(int searchId, String searchQuery, @NonNull String errorMessage) {
                // A failure from a stale request, or one with no listeners, stops here, so an
                // outdated request cannot start a new fallback search.
                if (onSearchCompletedListeners.isEmpty()) return;
                if (currentSearchId != searchId) return;

                searchFailedFallback(SEARCH_1_GOOGLE, latLng, searchQuery);
            }
        });
    }

    @NonNull
    public PlacesSearchManager addOnSearchCompletedListener(OnSearchCompletedListener onSearchCompletedListener) {
        this.onSearchCompletedListeners.add(onSearchCompletedListener);
        return this;
    }

    /**
     * Builds one Retrofit service per provider up front. The Handler decides which thread listener
     * callbacks run on.
     */
    public PlacesSearchManager(Handler outputHandler) {
        this.outputHandler = outputHandler;

        googleService = ServiceGenerator.createGooglePlacesRetrofit(GoogleService.class);
        foursquareService = ServiceGenerator.createFoursquareRetrofit(FoursquareService.class);
        peliasService = ServiceGenerator.createPeliasRetrofit(PeliasService.class);
    }

    /**
     * Reports details for a result, using the details already attached when present and otherwise
     * requesting them from Google Places with the current params.
     */
    public void getPlaceDataForDisplayResult(@NonNull final PlaceDisplayResult displayResult) {
        // check if we already have about-venue data
        if (displayResult.placeDetails != null) {
            // Cached details are delivered at once on the caller's thread, not through
            // outputHandler.
            if (onDetailsGotListener != null) onDetailsGotListener.onValidResult(displayResult.placeDetails);
            return;
        }
        // otherwise request the details from google places
        GooglePlacesAsync.postDetailsCall(googleService, displayResult, placesSearchParams, new GooglePlacesAsync.OnDetailsListener() {
            @Override
            public void onComplete(Place place) {
                if (onDetailsGotListener != null) onDetailsGotListener.onValidResult(place);
            }
        });
    }

    @NonNull
    public PlacesSearchParams getPlacesSearchParams() {
        return placesSearchParams;
    }

    public void invalidate() {
        // Any response that arrives afterwards fails the id check in completeSearch and is
        // dropped.
        currentSearchId = 0;
    }

    public void postExplore(@NonNull LatLng latLng) {
        // A null query selects explore mode, which limits results to maxExplore.
        search(SEARCH_1_GOOGLE, latLng, null);
    }

    public void postSearch(@NonNull LatLng latLng, @NonNull String query) {
        search(SEARCH_1_GOOGLE, latLng, query);
    }

    @NonNull
    public PlacesSearchManager setOnDetailsGotListener(OnDetailsGotListener onDetailsGotListener) {
        this.onDetailsGotListener = onDetailsGotListener;
        return this;
    }

    public PlacesSearchManager setPlacesSearchParams(@NonNull PlacesSearchParams placesSearchParams) {
        this.placesSearchParams = placesSearchParams;
        return this;
    }
}
