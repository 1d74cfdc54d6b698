/*
 * Gson fills the fields from JSON. The parcel code stores each enum by its constant name rather
 * than by the JSON value, and writes null for a missing one. Any field can be null: a key that is
 * absent, or an enum value Gson does not recognise, leaves it null.
 */
package ro.velverex.android.jalriria.model_autogenerate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a receipt amount: for the total its payment status and method, for a tip the
 * selected percentage, for a campaign its limit.
 */
public class AmountData implements Parcelable {

    /**
     * How the order was paid.
     */
    public enum MethodEnum {
        @SerializedName("cash")
        CASH,
        @SerializedName("card")
        CARD,
        @SerializedName("corporate")
        CORPORATE
    }

    /**
     * Payment state; toString gives the value the server sent, one of the PaymentDefines
     * PAYMENT_STATE_* strings.
     */
    public enum StatusEnum {
        /**
         * The SerializedName value and the constructor value must stay equal, because toString is
         * what other code compares with the server strings.
         */
        @SerializedName("local_will_pay_by")
        LOCAL_WILL_PAY_BY("local_will_pay_by"),
        @SerializedName("local_no_payment_needed")
        LOCAL_NO_PAYMENT_NEEDED("local_no_payment_needed"),
        @SerializedName("completed")
        COMPLETED("completed"),
        @SerializedName("failed")
        FAILED("failed"),
        @SerializedName("pending")
        PENDING("pending"),
        @SerializedName("refunded")
        REFUNDED("refunded");

        private final String value;

        StatusEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @SerializedName("status")
    private StatusEnum status;

    @SerializedName("method")
    private MethodEnum method;

    /**
     * Tip percentage, e.g. 12.5.
     */
    @SerializedName("selected_tip")
    private Double selectedTip;

    /**
     * Kept as the string the server sends; it is not parsed here.
     */
    @SerializedName("limit")
    private String limit;

    public AmountData() {
    }

    protected AmountData(Parcel in) {
        // Reads in the order writeToParcel writes: status, method, tip, limit.
        String statusName = in.readString();
        // name() was written, so valueOf restores the constant. A null written for a missing
        // status reads back as null.
        status = statusName == null ? null : StatusEnum.valueOf(statusName);
        String methodName = in.readString();
        method = methodName == null ? null : MethodEnum.valueOf(methodName);
        // readValue paired with writeValue keeps a missing tip null instead of turning it into
        // 0.0.
        selectedTip = (Double) in.readValue(Double.class.getClassLoader());
        limit = in.readString();
    }

    public static final Creator<AmountData> CREATOR = new Creator<AmountData>() {
        @Override
        public AmountData createFromParcel(Parcel in) {
            return new AmountData(in);
        }

        @Override
        public AmountData[] newArray(int size) {
            return new AmountData[size];
        }
    };

    public String getLimit() {
        return limit;
    }

    public MethodEnum getMethod() {
        return method;
    }

    public Double getSelectedTip() {
        return selectedTip;
    }

    public StatusEnum getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status == null ? null : status.name());
        dest.writeString(method == null ? null : method.name());
        dest.writeValue(selectedTip);
        dest.writeString(limit);
    }
}
