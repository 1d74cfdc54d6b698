/*
 * Holds one saved or order address and moves it between several forms: JSON through
 * addressFromJSON and addressToJSON, a second destination JSON shape, trip start and end columns
 * of an order-detail cursor, a content-provider row, an Android parcel and Java serialization. ID
 * is the local row id and stays -1 until addToDatabase or addressFromJSON sets it, while server_id
 * and account_id come from outside. The myLatLng reference point is set by callers and is kept out
 * of parcels and serialized streams. Display strings are built from street, number, building and
 * entrance, and hideName decides whether the name is shown.
 */
package ro.velverex.android.jalriria.models;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.jalriria.sdk.utils.MapUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import net.zenvevik.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.db.DbContract;

public class OrderAddress implements Parcelable, Serializable, Cloneable {

    public static final Parcelable.Creator<OrderAddress> CREATOR = new Parcelable.Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel source) {
            return new OrderAddress(source);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };

    @SerializedName("local_id")
    public int ID = -1;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("street")
    public String street = "";
    @Expose
    @SerializedName("streetNo")
    public String streetNo = "";
    @Expose
    @SerializedName("building")
    public String building = "";
    @Expose
    @SerializedName("entrance")
    public String entrance = "";
    @Expose
    @SerializedName("localityName")
    public String localityName = "";
    @Expose
    @SerializedName("address_details")
    public String address_details = "";
    @Expose
    @SerializedName("gps_lat")
    public double gps_lat = 0;

    private LatLng myLatLng;

    @Expose
    @SerializedName("gps_lng")
    public double gps_lng = 0;
    @Expose
    @SerializedName("server_id")
    public int server_id = 0;
    @Expose
    @SerializedName("account_id")
    public int account_id = 0;

    /**
     * Set through hideName or setHideName. While it is true, toString and toPublicDisplayString
     * leave the name out; toDisplayString ignores it.
     */
    private boolean hideName = false;

    public OrderAddress() {
        hideName = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with account_id before
     * server_id and the hideName byte last. Changing one side without the other shifts every later
     * value.
     */
    protected OrderAddress(Parcel in) {
        ID = in.readInt();
        name = in.readString();
        street = in.readString();
        streetNo = in.readString();
        building = in.readString();
        entrance = in.readString();
        localityName = in.readString();
        address_details = in.readString();
        gps_lat = in.readDouble();
        gps_lng = in.readDouble();
        account_id = in.readInt();
        server_id = in.readInt();
        hideName = in.readByte() != 0;
    }

    /**
     * ID is not a parameter and stays -1 until a caller sets it; note that account_id comes before
     * server_id here.
     */
    public OrderAddress(String name, String street, String streetNo,
                        String building, String entrance, String localityName, String address_details,
                        double gps_lat, double gps_lng, int account_id, int server_id) {
        super();
        this.name = name;
        this.street = street;
        this.streetNo = streetNo;
        this.building = building;
        this.entrance = entrance;
        this.localityName = localityName;
        this.address_details = address_details;
        this.gps_lat = gps_lat;
        this.gps_lng = gps_lng;
        this.server_id = server_id;
        this.account_id = account_id;
        hideName = false;
    }

    /**
     * Copies every stored field except ID and myLatLng. The copy keeps ID -1, so equals matches it
     * to the source only through a non-zero server_id.
     */
    public OrderAddress(OrderAddress address) {
        hideName = false;
        name = address.name;
        street = address.street;
        streetNo = address.streetNo;
        building = address.building;
        entrance = address.entrance;
        localityName = address.localityName;
        address_details = address.address_details;
        gps_lat = address.gps_lat;
        gps_lng = address.gps_lng;
        server_id = address.server_id;
        account_id = address.account_id;
        hideName = address.hideName;
    }

    /**
     * Missing text keys become "" through optString and missing gps keys become 0; a missing
     * local_id gives ID -1.
     */
    public static OrderAddress addressFromJSON(JSONObject jsonAddress) {

        String name = jsonAddress.optString("name");
        String street = jsonAddress.optString("street");
        String streetNo = jsonAddress.optString("streetNo");
        String building = jsonAddress.optString("building");
        String entrance = jsonAddress.optString("entrance");
        String localityName = jsonAddress.optString("localityName");
        String address_details = jsonAddress.optString("address_details");
        double gps_lat = jsonAddress.optDouble("gps_lat", 0);
        double gps_lng = jsonAddress.optDouble("gps_lng", 0);
        int server_id = jsonAddress.optInt("server_id", 0);
        int account_id = jsonAddress.optInt("account_id", 0);
        OrderAddress address = new OrderAddress(name, street, streetNo, building, entrance, localityName, address_details, gps_lat, gps_lng, account_id, server_id);
        address.ID = jsonAddress.optInt("local_id", -1);
        return address;
    }

    /**
     * Returns the first address in the client's saved list whose ID equals localAddressId, or
     * whose coordinates equal latitude and longitude exactly. A localAddressId of 0 turns off the
     * id test. Returns null when the list is null or nothing matches. Coordinates are compared
     * with ==, so 44.43 does not match a stored 44.4300001.
     */
    public static OrderAddress findByIdOrCoordinates(long localAddressId, double latitude, double longitude) {
        if (DataManager.getClientParams().getMyAddressList() == null)
            return null;

        for (OrderAddress address : DataManager.getClientParams().getMyAddressList().getAll()) {
            if ((localAddressId != 0 && address.ID == localAddressId) || (address.gps_lat == latitude && address.gps_lng == longitude))
                return address;
        }
        return null;
    }

    /**
     * The update flag is not used: callers delete the old rows first, so this always inserts a new
     * row, and ID is set from the returned uri.
     */
    public void addToDatabase(Context context, boolean update) {
        // These are the provider's column names, which differ from the JSON keys: for example
        // address_name for name and details for address_details.
        ContentValues values = new ContentValues();
        values.put("address_name", name);
        values.put("street_name", street);
        values.put("street_no", streetNo);
        values.put("building", building);
        values.put("entrance", entrance);
        values.put("locality", localityName);
        values.put("details", address_details);
        values.put("latitude", gps_lat);
        values.put("longitude", gps_lng);
        values.put("server_id", server_id);
        values.put("account_id", account_id);

        Uri addressUri = context.getContentResolver().insert(DbContract.Addresses.CONTENT_URI, values);
        // parseId reads the number at the end of the returned uri, so .../addresses/12 gives ID
        // 12. The long is cast to int.
        ID = (int) ContentUris.parseId(addressUri);
    }

    /**
     * Writes the keys that addressFromJSON reads, including account_id and local_id.
     */
    public JSONObject addressToJSON() {
        // JSONObject.put throws here only for a NaN or infinite double. In that case filling stops
        // at that key, the exception is logged, and the object is returned with only the keys put
        // before the failure.
        JSONObject jsonAddress = new JSONObject();
        try {
            jsonAddress.put("local_id", this.ID);
            jsonAddress.put("name", this.name);
            jsonAddress.put("street", this.street);
            jsonAddress.put("streetNo", this.streetNo);
            jsonAddress.put("building", this.building);
            jsonAddress.put("entrance", this.entrance);
            jsonAddress.put("localityName", this.localityName);
            jsonAddress.put("address_details", this.address_details);
            jsonAddress.put("gps_lat", this.gps_lat);
            jsonAddress.put("gps_lng", this.gps_lng);
            jsonAddress.put("server_id", this.server_id);
            jsonAddress.put("account_id", this.account_id);

            return jsonAddress;
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        return jsonAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the parameter, not the stored myLatLng field. A null location gives the fixed value 100
     * * 1000 = 100000 for every address. Otherwise the MapUtils.calculateDistance result is cast
     * to int.
     */
    public int distanceToLocation(LatLng myLatLng) {
        LatLng addressLatLng = new LatLng(gps_lat, gps_lng);

        if (myLatLng == null) {
            return 100 * 1000;
        }
        return (int) MapUtils.calculateDistance(myLatLng, addressLatLng);
    }

    /**
     * An ID match counts only when the ID is not -1, and a server_id match counts only when
     * non-zero; hashCode is not overridden, so hash-based collections do not honour this.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderAddress))
            return false;

        OrderAddress address = ((OrderAddress) obj);
        // Examples: IDs 5 and 5 are equal even with different streets. IDs -1 and -1 with
        // server_ids 0 and 0 are equal only for the same object. IDs 3 and 4 with server_id 9 on
        // both are equal.
        if (address == this || (address.ID == ID && ID != -1) || (address.server_id == server_id && server_id != 0)) {
            return true;
        }

        return false;
    }

    /**
     * Overwrites name, street, number, details and coordinates from the destination JSON shape,
     * which uses the keys street_no, details, lat and lng, unlike addressFromJSON. Building,
     * entrance, locality and the ids stay as they were. Missing text keys become "" and missing
     * coordinates become 0. Returns this for chaining.
     */
    public OrderAddress getDestinationFromJSON(JSONObject jsonDestination) {
        name = jsonDestination.optString("name");
        street = jsonDestination.optString("street");
        streetNo = jsonDestination.optString("street_no");
        address_details = jsonDestination.optString("details");
        gps_lat = jsonDestination.optDouble("lat", 0);
        gps_lng = jsonDestination.optDouble("lng", 0);

        return this;
    }

    /**
     * The cursor must already be on a row, and getColumnIndexOrThrow throws
     * IllegalArgumentException if a destination column is absent. Every null text column becomes
     * "". Name, localityName and the ids are left unchanged.
     */
    public OrderAddress getEndAddressFromOrderDetails(
            Cursor cursorOrderDetails) {
        street = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("destinationStreetName"));
        street = street == null ? "" : street;

        streetNo = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("destinationStreetNo"));
        streetNo = streetNo == null ? "" : streetNo;
        building = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("destinationBuilding"));
        building = building == null ? "" : building;
        entrance = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("destinationEntrance"));
        entrance = entrance == null ? "" : entrance;
        address_details = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("destinationDetails"));
        address_details = address_details == null ? "" : address_details;
        gps_lat = cursorOrderDetails.getDouble(cursorOrderDetails
                .getColumnIndexOrThrow("destinationLat"));
        gps_lng = cursorOrderDetails.getDouble(cursorOrderDetails
                .getColumnIndexOrThrow("destinationLng"));

        return this;
    }

    /**
     * Writes the keys getDestinationFromJSON reads, but "name" holds toString() rather than the
     * name field. Reading it back therefore sets name to the formatted address: street Main,
     * number 5 and name Home give "Main 5 - Home".
     */
    public JSONObject getJSONFromDestination() throws JSONException {

        JSONObject jsonDestination = new JSONObject();

        jsonDestination.put("name", this.toString());
        jsonDestination.put("street", street);
        jsonDestination.put("street_no", streetNo);
        jsonDestination.put("details", address_details);
        jsonDestination.put("lat", gps_lat);
        jsonDestination.put("lng", gps_lng);

        return jsonDestination;
    }

    public LatLng getMyLatLng() {
        return myLatLng;
    }

    /**
     * Null street and street number columns become ""; other null columns are kept as null here.
     */
    public OrderAddress getStartAddresFromOrderDetails(Cursor cursorOrderDetails) {
        // The cursor must be on a row and every start column must exist, or getColumnIndexOrThrow
        // throws. Name, localityName and the ids keep their values.
        street = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("startStreetName"));
        street = street == null ? "" : street;
        streetNo = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("startStreetNo"));
        streetNo = streetNo == null ? "" : streetNo;
        building = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("startBuilding"));
        entrance = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("startEntrance"));
        address_details = cursorOrderDetails.getString(cursorOrderDetails
                .getColumnIndexOrThrow("startDetails"));
        gps_lat = cursorOrderDetails.getDouble(cursorOrderDetails
                .getColumnIndexOrThrow("startLat"));
        gps_lng = cursorOrderDetails.getDouble(cursorOrderDetails
                .getColumnIndexOrThrow("startLng"));

        return this;
    }

    public void hideName() {
        hideName = true;
    }

    public boolean isHideName() {
        return hideName;
    }

    /**
     * Returns the fields to their constructor defaults, except server_id, account_id and myLatLng,
     * which keep their values.
     */
    public void reset() {
        ID = -1;
        name = "";
        street = "";
        streetNo = "";
        building = "";
        entrance = "";
        localityName = "";
        address_details = "";
        gps_lat = 0;
        gps_lng = 0;
        hideName = false;
    }

    public OrderAddress setHideName(boolean hideName) {
        this.hideName = hideName;
        return this;
    }

    public OrderAddress setMyLatLng(LatLng myLatLng) {
        this.myLatLng = myLatLng;
        return this;
    }

    /**
     * Java serialization hook. It sets myLatLng to null so defaultWriteObject does not write it,
     * and the finally block puts it back even when writing throws. A deserialized copy therefore
     * has a null myLatLng.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        LatLng reference = myLatLng;
        myLatLng = null;
        try {
            out.defaultWriteObject();
        } finally {
            myLatLng = reference;
        }
    }

    /**
     * Builds "street streetNo", then adds " bl." and " sc." parts when building or entrance is
     * non-empty. The whole text is then replaced by name when name is non-empty and does not
     * contain street. An empty street is contained in every name, so in that case the name is
     * never used. The length test drops the lone space left when street and number are both empty.
     */
    public String toDisplayString() {
        String addressString = street + " " + streetNo;

        if (building != null && !building.equals("")) {
            addressString += " bl." + building;
        }
        if (entrance != null && !entrance.equals("")) {
            addressString += " sc." + entrance;
        }
        if (name != null && !name.isEmpty() && !name.contains(street)) {
            addressString = name;
        }

        if (addressString.length() > 1)
            return addressString;

        return "";
    }

    @Override
    public String toString() {
        // Uses the same pieces as toDisplayString, but appends the name after " - " instead of
        // replacing the text, and only while hideName is false. Results of three characters or
        // fewer become "": street A with number 1 gives "A 1", whose length is 3, so "" is
        // returned.
        String addressString = street + " " + streetNo;

        if (building != null && !building.equals("")) {
            addressString += " bl." + building;
        }
        if (entrance != null && !entrance.equals("")) {
            addressString += " sc." + entrance;
        }
        if (!hideName && name != null && !name.isEmpty() && !name.contains(street)) {
            addressString += " - " + name;
        }

        if (addressString.length() > 3)
            return addressString;

        return "";
    }

    /**
     * With hideName set, returns plain "street streetNo", without building, entrance or the
     * empty-result check; otherwise it defers to toDisplayString.
     */
    public String toPublicDisplayString() {
        if (hideName) {
            return street + " " + streetNo;
        } else {
            return toDisplayString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.name);
        dest.writeString(this.street);
        dest.writeString(this.streetNo);
        dest.writeString(this.building);
        dest.writeString(this.entrance);
        dest.writeString(this.localityName);
        dest.writeString(this.address_details);
        dest.writeDouble(this.gps_lat);
        dest.writeDouble(this.gps_lng);
        dest.writeInt(this.account_id);
        dest.writeInt(this.server_id);
        dest.writeByte(this.hideName ? (byte) 1 : (byte) 0);
    }

    /**
     * Orders addresses by ascending distanceToLocation from the given location, nearest first, and
     * returns 0 for ties. Each compare computes distances up to four times.
     */
    public static final class Comparator implements java.util.Comparator<OrderAddress> {

        private LatLng myLatLng;

        public Comparator(@NonNull LatLng myLocation) {
            this.myLatLng = myLocation;
        }

        @Override
        public int compare(OrderAddress first, OrderAddress second) {
            if (first.distanceToLocation(myLatLng) == second.distanceToLocation(myLatLng))
                return 0;
            if (first.distanceToLocation(myLatLng) < second.distanceToLocation(myLatLng))
                return -1;

            return 1;
        }

    }
}
