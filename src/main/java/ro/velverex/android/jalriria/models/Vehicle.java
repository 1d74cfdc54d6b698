/*
 * Holds a vehicle's descriptive data (model, licence, tracking icon and image URLs) plus nested
 * Color and Fleet objects, mapped to JSON keys through Gson annotations. It can be passed between
 * Android components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Setters return this, so calls can be
 * chained.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable {

    /**
     * Key under which a vehicle object is expected inside an enclosing JSON payload.
     */
    public static final String JSON_KEY = "vehicle";

    /**
     * Starts as an empty Color so getColor has an object to return before any data is loaded.
     */
    @SerializedName("color")
    private Color color = new Color();

    @SerializedName("model")
    private String model;

    @SerializedName("license")
    private String license;

    @SerializedName("tracking_icon_url")
    private String trackingIconUrl;

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("fleet")
    private Fleet fleet = new Fleet();

    public Vehicle() {
    }

    /**
     * Reads the six fields in the same sequence writeToParcel writes them; reordering either side
     * shifts every following value.
     */
    protected Vehicle(Parcel in) {
        color = in.readParcelable(Color.class.getClassLoader());
        model = in.readString();
        license = in.readString();
        trackingIconUrl = in.readString();
        imgUrl = in.readString();
        fleet = in.readParcelable(Fleet.class.getClassLoader());
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Color getColor() {
        // A null color, from setColor(null) or a null parcelable read, is replaced with a fresh
        // empty Color, so callers never get null here.
        if(color == null){
            color = new Color();
        }
        return color;
    }

    /**
     * Unlike getColor, this returns whatever is stored, including null.
     */
    public Fleet getFleet() {
        return fleet;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLicense() {
        return license;
    }

    public String getModel() {
        return model;
    }

    public String getTrackingIconUrl() {
        return trackingIconUrl;
    }

    public Vehicle setColor(Color color) {
        this.color = color;
        return this;
    }

    public Vehicle setFleet(Fleet fleet) {
        this.fleet = fleet;
        return this;
    }

    public Vehicle setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Vehicle setLicense(String license) {
        this.license = license;
        return this;
    }

    public Vehicle setModel(String model) {
        this.model = model;
        return this;
    }

    public Vehicle setTrackingIconUrl(String trackingIconUrl) {
        this.trackingIconUrl = trackingIconUrl;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with the same flags so they follow the same parcel rules as
        // this object.
        dest.writeParcelable(color, flags);
        dest.writeString(model);
        dest.writeString(license);
        dest.writeString(trackingIconUrl);
        dest.writeString(imgUrl);
        dest.writeParcelable(fleet, flags);
    }
}
