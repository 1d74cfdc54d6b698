/*
 * Describes a past address through a description, coordinates, a first line, and a street name and
 * number, filled by Gson or restored from a Parcel. getDisplayString formats street and number on
 * each call, while getLine1 falls back to the same format and stores the result. Both Parcel
 * methods use the order description, latitude, longitude, line1, street, streetNumber.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HistoryAddress implements Parcelable {
    @SerializedName("desc")
    private String description = "";

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("line1")
    private String line1 = "";

    @SerializedName("street_number")
    private String streetNumber = "";

    @SerializedName("street")
    private String street = "";

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private HistoryAddress() {
    }

    protected HistoryAddress(Parcel in) {
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        line1 = in.readString();
        street = in.readString();
        streetNumber = in.readString();
    }

    public static final Creator<HistoryAddress> CREATOR = new Creator<HistoryAddress>() {
        @Override
        public HistoryAddress createFromParcel(Parcel in) {
            return new HistoryAddress(in);
        }

        @Override
        public HistoryAddress[] newArray(int size) {
            return new HistoryAddress[size];
        }
    };

    public String getDescription() {
        return description;
    }

    /**
     * Joins street and number with a space, so "Main" and "12" give "Main 12"; a null part prints
     * as "null".
     */
    public String getDisplayString(){
        return String.format("%s %s",street,streetNumber);
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The condition rebuilds line1 when it is null, or when it is empty and street is non-null.
     * The built value is kept in the field, so later calls and writeToParcel see it.
     */
    public String getLine1() {
        if (line1 == null || line1.length() == 0  && street != null)
            line1 = String.format("%s %s",street,streetNumber);
        return line1;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public HistoryAddress setLine1(String line1) {
        this.line1 = line1;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(line1);
        dest.writeString(street);
        dest.writeString(streetNumber);
    }
}
