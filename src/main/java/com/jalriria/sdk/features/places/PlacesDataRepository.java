/*
 * Lazily creates one shared GeoDataClient from the Context passed on the first getInstance call;
 * later contexts are ignored. getGeoDataClient reads the stored instance, so getInstance must run
 * before it.
 */
package com.jalriria.sdk.features.places;

import android.content.Context;

import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Places;

public class PlacesDataRepository {
    private static PlacesDataRepository instance = null;
    private GeoDataClient geoDataClient;

    private PlacesDataRepository(Context context) {
        this.geoDataClient = Places.getGeoDataClient(context);
    }

    protected static GeoDataClient getGeoDataClient() {
        return instance.geoDataClient;
    }

    public static PlacesDataRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PlacesDataRepository(context);
        }
        return instance;
    }
}
