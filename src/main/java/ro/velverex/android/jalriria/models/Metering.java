/*
 * Holds a fleet's pricing rates as strings: a start price and prices per kilometre, per minute and
 * per hour. Gson fills it from JSON, and it is passed between components as a Parcelable. JSON_KEY
 * names the key under which this object sits in a larger JSON payload.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Metering implements Parcelable {

    @SerializedName("start_price")
    private String startPrice;
    @SerializedName("price_per_km")
    private String pricePerKm;
    @SerializedName("price_per_min")
    private String pricePerMin;
    @SerializedName("price_per_hour")
    private String pricePerHour;

    /**
     * Static, so Gson skips it during serialization; it only names the key for code that looks the
     * object up.
     */
    public static final String JSON_KEY = "metering";

    public Metering(){}

    protected Metering(Parcel in){
        // All four fields are Strings, so a mismatch with writeToParcel's order would not fail. It
        // would silently show one rate as another.
        startPrice = in.readString();
        pricePerKm = in.readString();
        pricePerMin = in.readString();
        pricePerHour = in.readString();
    }

    public static final Creator<Metering> CREATOR = new Creator<Metering>() {
        @Override
        public Metering createFromParcel(Parcel in) {
            return new Metering(in);
        }

        @Override
        public Metering[] newArray(int size) {
            return new Metering[size];
        }
    };

    public String getPricePerHour() {
        return pricePerHour;
    }

    public String getPricePerKm() {
        return pricePerKm;
    }

    public String getPricePerMin() {
        return pricePerMin;
    }

    public String getStartPrice() {
        return startPrice;
    }

    /**
     * Setters exist for only three of the four rates, and each returns this for chaining.
     * pricePerHour can only come from JSON or a Parcel.
     */
    public Metering setPricePerKm(String price) {
        pricePerKm = price;
        return this;
    }

    public Metering setPricePerMin(String price) {
        pricePerMin = price;
        return this;
    }

    public Metering setStartPrice(String price) {
        startPrice = price;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startPrice);
        dest.writeString(pricePerKm);
        dest.writeString(pricePerMin);
        dest.writeString(pricePerHour);
    }
}
