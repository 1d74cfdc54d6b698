/*
 * Holds a fleet's cancellation terms: the fee amount as a string and two integer time limits. Gson
 * reads them from JSON, and they travel inside FleetPaymentOptions through a Parcel.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FleetCancelationFee implements Parcelable {
    @SerializedName("amount")
    private String amount;

    @SerializedName("max_free_cancelation_time")
    private int maxFreeCancelationTime;

    @SerializedName("max_driver_client_wait_time")
    private int maxDriverClientWaitTime;

    public FleetCancelationFee(){}

    /**
     * Reads amount, then the free-cancellation time, then the driver wait time, matching the order
     * writeToParcel uses. Both times are plain ints, so swapping their order would silently
     * exchange the two values instead of failing.
     */
    protected FleetCancelationFee(Parcel in){
        amount = in.readString();
        maxFreeCancelationTime = in.readInt();
        maxDriverClientWaitTime = in.readInt();
    }

    public static final Creator<FleetCancelationFee> CREATOR = new Creator<FleetCancelationFee>() {
        @Override
        public FleetCancelationFee createFromParcel(Parcel in) {
            return new FleetCancelationFee(in);
        }

        @Override
        public FleetCancelationFee[] newArray(int size) {
            return new FleetCancelationFee[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public int getMaxDriverClientWaitTime() {
        return maxDriverClientWaitTime;
    }

    public int getMaxFreeCancelationTime() {
        return maxFreeCancelationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeInt(maxFreeCancelationTime);
        dest.writeInt(maxDriverClientWaitTime);
    }
}
