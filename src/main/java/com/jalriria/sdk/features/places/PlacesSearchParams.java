package com.jalriria.sdk.features.places;

import java.util.ArrayList;

public class PlacesSearchParams {

    /**
     * Radius in metres for query searches, so 40000 is 40 km.
     */
    public int maxRadiusM = 40000; // 40 KM (area around lat-lng to show results from)
    public int exploreRadiusM = 200; // 200m (area around lat-lng to show results from)
    /**
     * Explore-mode result lists are cut to this many entries.
     */
    public int maxExplore = 5; // max results to show on explore mode
    public boolean useGoogle = true;
    public boolean usePelias = true;
    public boolean useFoursquare = true;
    // google
    public String googleKey = "";
    // foursquare
    public String foursquareClientID = "";
    public String foursquareClientSecret = "";
    public ArrayList<String> foursquareCategories = new ArrayList<>();
    /**
     * Number sent as the Foursquare API version.
     */
    public int foursquareVersion = 20180201;
    // pelias
    public String peliasAutocompleteKey = "";
}
