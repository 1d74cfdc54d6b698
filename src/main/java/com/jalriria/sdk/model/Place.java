/*
 * Models a place from a places provider, with the provider's name, an optional user-given name and
 * address parts, and builds readable names from them. Instances come from the constructors or from
 * JSON, where absent fields fall back to defaults. The display getters prefer the user's name,
 * while the public variants use only the provider's name and the address.
 */
package com.jalriria.sdk.model;

import com.jalriria.sdk.features.places.PlacesProvidersEnum;
import com.jalriria.sdk.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class Place {

    private PlacesProvidersEnum placeSource = PlacesProvidersEnum.CLEVER;
    private String sourceProvidedName = "", userProvidedName = "";
    private LatLng latLng;
    /**
     * Strings default to empty so the formatted names never print null; iconUrl, poiType and
     * latLng start as null.
     */
    private String street = "", number = "", description = "", iconUrl, city = "", poiType;

    public Place() {
    }

    public Place(PlacesProvidersEnum placeSource, String sourceProvidedName, LatLng latLng, String street, String number, String poiType) {
        this.placeSource = placeSource;
        this.sourceProvidedName = sourceProvidedName;
        this.latLng = latLng;
        this.street = street;
        this.number = number;
        this.poiType = poiType;
    }

    /**
     * The source is always CLEVER; missing keys fall back to empty strings, coordinates 0,0 and
     * the type poi.
     */
    public static Place placeFromJsonObject(JSONObject jsonObject) {
        return new Place(PlacesProvidersEnum.CLEVER,
                        jsonObject.optString("display_name", ""),
                        new LatLng(jsonObject.optDouble("lat", 0), jsonObject.optDouble("lng", 0)),
                        jsonObject.optString("street", ""),
                        jsonObject.optString("street_no", ""),
                        jsonObject.optString("type", "poi"));
    }

    /**
     * Returns null when the payload is not valid JSON, so callers must check the result.
     */
    public static Place placeFromLocationModel(String payload) {
        try {
            return placeFromJsonObject(new JSONObject(payload));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //region GETTERS
    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        // Picks the user's name, then the provider's name, then street and number; the street Main
        // with no number gives Main followed by a trailing space.
        if (StringUtils.hasContent(userProvidedName))
            return userProvidedName;

        if (StringUtils.hasContent(sourceProvidedName))
            return sourceProvidedName;

        return String.format("%s %s", street, number);
    }

    public String getFullDisplayName() {
        // Falls back to the provider's name even when that name is empty, giving for example " -
        // Main 5".
        return String.format("%s - %s", StringUtils.hasContent(userProvidedName) ? userProvidedName : sourceProvidedName, String.format("%s %s", street, number));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public double getLatitude() {
        // Throws if latLng was never set, as happens after the no-argument constructor.
        return latLng.latitude;
    }

    public double getLongitude() {
        return latLng.longitude;
    }

    public String getNumber() {
        return number;
    }

    public PlacesProvidersEnum getPlaceSource() {
        return placeSource;
    }

    public String getPoiType() {
        return poiType;
    }

    public String getPublicDisplayName() {
        // Skips the user's name and uses the provider's name, or else street and number.
        if (StringUtils.hasContent(sourceProvidedName))
            return sourceProvidedName;

        return String.format("%s %s", street, number);
    }

    public String getPublicFullDisplayName() {
        return String.format("%s - %s", sourceProvidedName, String.format("%s %s", street, number));
    }

    public String getSourceProvidedName() {
        return sourceProvidedName;
    }

    public String getStreet() {
        return street;
    }

    public String getUserProvidedName() {
        return userProvidedName;
    }
    //endregion

    //region SETTERS
    public Place setCity(String city) {
        // Returns this so calls can be chained, as setPoiType does; the other setters return
        // nothing.
        this.city = city;

        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlaceSource(PlacesProvidersEnum placeSource) {
        this.placeSource = placeSource;
    }

    public Place setPoiType(String poiType) {
        this.poiType = poiType;

        return this;
    }

    public void setSourceProvidedName(String sourceProvidedName) {
        this.sourceProvidedName = sourceProvidedName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUserProvidedName(String userProvidedName) {
        this.userProvidedName = userProvidedName;
    }
    //endregion
}
