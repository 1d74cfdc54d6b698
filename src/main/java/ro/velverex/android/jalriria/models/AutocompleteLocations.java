/*
 * Wraps an OrderAddress with a type string (address, poi, fav, airport or undefined) for
 * autocomplete results. It can be built from server JSON, from a LocationModel or from an existing
 * OrderAddress. The JSON and LocationModel paths fill only the name, street, number and
 * coordinates, so building, entrance, locality and details are empty and both ids are zero. The
 * fav type hides the name through the parent class, and duplicate makes a copy through the
 * OrderAddress route and then restores the hidden flag.
 */
package ro.velverex.android.jalriria.models;

import org.json.JSONObject;

import ro.velverex.android.jalriria.model.LocationModel;

/**
 * OrderAddress class used in parsing the autocomplete locations and other
 * minor functions used in different places in the application
 */
public class AutocompleteLocations extends OrderAddress {

    public static final String TYPE_ADDRESS = "address";
    public static final String TYPE_POI = "poi";
    public static final String TYPE_FAV_ADDRESS = "fav";
    public static final String TYPE_UNDEFINED = "undefined";
    public static final String TYPE_AIRPORT = "airport";
    private String type;

    public AutocompleteLocations(JSONObject jsonObject) {

        // A missing key gives an empty string or 0, so an object with no lat key ends up at
        // latitude 0 and does not fail.
        super(jsonObject.optString("display_name", ""),
                jsonObject.optString("street", ""),
                jsonObject.optString("street_no", ""),
                "", "", "", "",
                jsonObject.optDouble("lat", 0d),
                jsonObject.optDouble("lng", 0d), 0, 0);

        // An absent type key becomes TYPE_UNDEFINED.
        this.type = jsonObject.optString("type", TYPE_UNDEFINED);
    }

    public AutocompleteLocations(LocationModel locationModel) {
        super(locationModel.getDisplayName(), locationModel.getStreet(), locationModel.getStreetNo(), "", "", "", "", locationModel.getLatitude(), locationModel.getLongitude(), 0, 0);
        String modelType = locationModel.getType();
        // A null model type maps to TYPE_UNDEFINED, as on the JSON path.
        this.type = modelType == null ? TYPE_UNDEFINED : modelType;
    }

    /**
     * create AutocompleteLocations from an orderAddress
     */
    public AutocompleteLocations(OrderAddress orderAddress, String type) {
        super(orderAddress.name, orderAddress.street, orderAddress.streetNo, orderAddress.building, orderAddress.entrance, orderAddress.localityName, orderAddress.address_details, orderAddress.gps_lat, orderAddress.gps_lng, orderAddress.account_id, orderAddress.server_id);
        this.type = type;
        // equals is called on type, so a null type throws here.
        if (type.equals(AutocompleteLocations.TYPE_FAV_ADDRESS))
            super.hideName();
    }

    public AutocompleteLocations duplicate() {
        AutocompleteLocations autocompleteLocations = null;
        // Passing this.type runs the fav check again, so a fav copy hides its name by itself.
        autocompleteLocations = new AutocompleteLocations(new OrderAddress(this.name, this.street, this.streetNo, this.building, this.entrance, this.localityName, this.address_details, this.gps_lat, this.gps_lng, this.account_id, this.server_id), this.type);
        // Copies the hidden state for the other types as well, which the constructor alone would
        // not set.
        if (super.isHideName()) {
            autocompleteLocations.hideName();
        }
        return autocompleteLocations;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
