/*
 * Holds a fleet's service fee as a string amount. Gson reads it from JSON, and it travels inside
 * FleetPaymentOptions through a Parcel.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FleetServiceFee implements Parcelable {
    /**
     * Starts as an empty string rather than null, so string methods can be called on it when the
     * JSON omits amount. An explicit null in the JSON still replaces it with null.
     */
    @SerializedName("amount")
    private String amount = "";

    public FleetServiceFee(){}

    protected FleetServiceFee(Parcel in){
        amount = in.readString();
    }

    public static final Creator<FleetServiceFee> CREATOR = new Creator<FleetServiceFee>() {
        @Override
        public FleetServiceFee createFromParcel(Parcel in) {
            return new FleetServiceFee(in);
        }

        @Override
        public FleetServiceFee[] newArray(int size) {
            return new FleetServiceFee[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
    }
}
