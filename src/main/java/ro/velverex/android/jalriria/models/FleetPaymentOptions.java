/*
 * Groups a fleet's payment terms: the minimum fare, cancellation fee, service fee and a currency
 * code that defaults to RON. Gson fills it from the nested payment_options object. writeToParcel
 * writes each nested Parcelable in turn, and the Parcel constructor reads them back in the same
 * order using each class's class loader.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FleetPaymentOptions implements Parcelable {

    /**
     * Stays null when the JSON has no min_fare, so callers must check for null before reading its
     * amount. The same holds for the other two fee objects.
     */
    @SerializedName("min_fare")
    private FleetMinFare minFare;

    @SerializedName("cancelation_fee")
    private FleetCancelationFee cancelationFee;

    @SerializedName("service_fee")
    private FleetServiceFee serviceFee;

    /**
     * This default applies to new FleetPaymentOptions() and to JSON without a currency key. An
     * explicit JSON null overwrites it with null.
     */
    @SerializedName("currency")
    private String currency = "RON";

    public FleetPaymentOptions(){}

    protected FleetPaymentOptions(Parcel in){
        // A nested object that was written as null is read back as null.
        minFare = in.readParcelable(FleetMinFare.class.getClassLoader());
        cancelationFee = in.readParcelable(FleetCancelationFee.class.getClassLoader());
        serviceFee = in.readParcelable(FleetServiceFee.class.getClassLoader());
        currency = in.readString();
    }

    public static final Creator<FleetPaymentOptions> CREATOR = new Creator<FleetPaymentOptions>() {
        @Override
        public FleetPaymentOptions createFromParcel(Parcel in) {
            return new FleetPaymentOptions(in);
        }

        @Override
        public FleetPaymentOptions[] newArray(int size) {
            return new FleetPaymentOptions[size];
        }
    };

    public FleetCancelationFee getCancelationFee() {
        return cancelationFee;
    }

    public String getCurrency() {
        return currency;
    }

    public FleetMinFare getMinFare() {
        return minFare;
    }

    public FleetServiceFee getServiceFee() {
        return serviceFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(minFare, flags);
        dest.writeParcelable(cancelationFee, flags);
        dest.writeParcelable(serviceFee, flags);
        dest.writeString(currency);
    }
}
