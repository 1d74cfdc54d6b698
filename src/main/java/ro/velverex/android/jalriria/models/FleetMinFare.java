/*
 * Holds a fleet's minimum fare as a string amount. Gson reads it from JSON, a chaining setter can
 * change it, and it travels inside FleetPaymentOptions through a Parcel.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FleetMinFare implements Parcelable {
    @SerializedName("amount")
    private String amount;

    public FleetMinFare(){}

    protected FleetMinFare(Parcel in){
        amount = in.readString();
    }

    public static final Creator<FleetMinFare> CREATOR = new Creator<FleetMinFare>() {
        @Override
        public FleetMinFare createFromParcel(Parcel in) {
            return new FleetMinFare(in);
        }

        @Override
        public FleetMinFare[] newArray(int size) {
            return new FleetMinFare[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    /**
     * Returns this so the call can be chained, for example new FleetMinFare().setAmount("10").
     */
    public FleetMinFare setAmount(String amount) {
        this.amount = amount;
        return this;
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
