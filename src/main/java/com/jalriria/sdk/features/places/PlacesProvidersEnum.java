/*
 * Identifies which of four providers a place or search hit came from.
 */
package com.jalriria.sdk.features.places;

public enum PlacesProvidersEnum {
    GOOGLE, PELIAS, FOURSQUARE, CLEVER
}
