/*
 * Holds one search hit for display, with its provider source and an optional distance. Also
 * supplies a comparator that orders hits by that distance.
 */
package com.jalriria.sdk.features.places;

import android.support.annotation.NonNull;

import com.jalriria.sdk.model.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

public class PlaceDisplayResult {
    public LatLng latLng;

    @NonNull
    public String type = PlaceTypeHelper.PLACE_GENERIC;
    @NonNull
    public String name;
    @NonNull
    public String id;
    public String secondary;
    public String iconUrl;
    @NonNull
    public PlacesProvidersEnum source;
    /**
     * -1 marks a distance that was never set.
     */
    public int distanceM = -1;
    public Place placeDetails;

    public PlaceDisplayResult(@NonNull String name, @NonNull String id, LatLng latLng, @NonNull PlacesProvidersEnum
            source) {
        this.name = name;
        this.id = id;
        this.source = source;
        this.latLng = latLng;
    }

    public static Comparator<PlaceDisplayResult> getDistanceAscendingComparator() {
        return new Comparator<PlaceDisplayResult>() {
            @Override
            public int compare(PlaceDisplayResult o1, PlaceDisplayResult o2) {
                // Sorts in ascending order, so unset entries at -1 come first: distances 300, -1,
                // 50 sort as -1, 50, 300.
                return o1.distanceM - o2.distanceM;
            }
        };
    }
}
