/*
 * Payment settings read from JSON, with nested cancelation fee, service fee, minimum fare and tip
 * objects, that can also pass through an Android parcel. Only the two timeouts, the try-new-card
 * flag and the currency travel through the parcel.
 */
package ro.velverex.android.jalriria.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentOptions implements Parcelable {

    /**
     * Both timeouts start at 120. Gson builds instances through the no-arg constructor, so 120
     * stays when the JSON omits the key.
     */
    @SerializedName("timeout_driver_amount")
    private int timeoutDriverAmount = 120;

    @SerializedName("timeout_client_amount")
    private int timeoutClientAmount = 120;

    @SerializedName("enable_try_new_card_payment")
    private boolean enableTryNewCardPayment;

    @SerializedName("currency")
    private String currency;

    @SerializedName("cancelation_fee")
    private CancelationFee cancelationFee;

    @SerializedName("service_fee")
    private Fee serviceFee;

    @SerializedName("min_fare")
    private Fee minFare;

    @SerializedName("tips")
    private Tip tips;


    public static final Parcelable.Creator<PaymentOptions> CREATOR = new Parcelable.Creator<PaymentOptions>() {
        public PaymentOptions createFromParcel(Parcel source) {
            return new PaymentOptions(source);
        }

        public PaymentOptions[] newArray(int size) {
            return new PaymentOptions[size];
        }
    };

    /**
     * Reads in writeToParcel's order: driver timeout, client timeout, flag byte, currency.
     * cancelationFee, serviceFee, minFare and tips are not in the parcel and stay null.
     */
    protected PaymentOptions(Parcel in) {
        this.timeoutDriverAmount = in.readInt();
        this.timeoutClientAmount = in.readInt();
        this.enableTryNewCardPayment = in.readByte() != 0;
        this.currency = in.readString();
    }

    /**
     * Private, so other classes cannot create an empty instance directly.
     */
    private PaymentOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CancelationFee getCancelationFee() {
        return cancelationFee;
    }

    public String getCurrency() {
        return currency;
    }

    public Fee getMinFare() {
        return minFare;
    }

    public Fee getServiceFee() {
        return serviceFee;
    }

    public int getTimeoutClientAmount() {
        return timeoutClientAmount;
    }

    public int getTimeoutDriverAmount() {
        return timeoutDriverAmount;
    }

    public Tip getTips() {
        return tips;
    }

    public boolean isEnableTryNewCardPayment() {
        return enableTryNewCardPayment;
    }

    public void setCancelationFee(CancelationFee cancelationFee) {
        this.cancelationFee = cancelationFee;
    }

    public void setMinFare(Fee minFare) {
        this.minFare = minFare;
    }

    public void setServiceFee(Fee serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTimeoutClientAmount(int timeoutClientAmount) {
        this.timeoutClientAmount = timeoutClientAmount;
    }

    public void setTimeoutDriverAmount(int timeoutDriverAmount) {
        this.timeoutDriverAmount = timeoutDriverAmount;
    }

    public void setTips(Tip tips) {
        this.tips = tips;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timeoutDriverAmount);
        dest.writeInt(this.timeoutClientAmount);
        // The flag is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (this.enableTryNewCardPayment ? 1 : 0));
        dest.writeString(this.currency);
    }
}
