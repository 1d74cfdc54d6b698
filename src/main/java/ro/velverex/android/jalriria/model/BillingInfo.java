/*
 * Carries three VAT amounts that Gson fills from the vat_fee, vat_tip and vat_trip keys, and that
 * Android components pass to each other as a Parcel. The Parcel constructor and writeToParcel must
 * keep the same order of fee, tip and trip, because a Parcel hands its values back by position.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingInfo implements Parcelable {


    @SerializedName("vat_fee")
    private double vatFee;

    @SerializedName("vat_tip")
    private double vatTip;

    @SerializedName("vat_trip")
    private double vatTrip;

    /**
     * Reads the three doubles back in the order writeToParcel wrote them; it is the only
     * constructor the class declares.
     */
    protected BillingInfo(Parcel in) {
        vatFee = in.readDouble();
        vatTip = in.readDouble();
        vatTrip = in.readDouble();
    }

    public static final Creator<BillingInfo> CREATOR = new Creator<BillingInfo>() {
        @Override
        public BillingInfo createFromParcel(Parcel in) {
            return new BillingInfo(in);
        }

        @Override
        public BillingInfo[] newArray(int size) {
            return new BillingInfo[size];
        }
    };

    public double getVatFee() {
        return vatFee;
    }

    public double getVatTip() {
        return vatTip;
    }

    public double getVatTrip() {
        return vatTrip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(vatFee);
        dest.writeDouble(vatTip);
        dest.writeDouble(vatTrip);
    }
}
