/*
 * Describes the payment attached to a trip: a raw status string, a currency and three double
 * amounts, filled by Gson and carried through Android Parcels. The nested State enum maps status
 * strings to constants, and getPaymentState reads status through that mapping, optionally
 * collapsing it to PENDING versus CURRENT.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Payment implements Parcelable {

    /**
     * Each constant is matched by its string value, not its name, so "completed" maps to COMPLETED
     * while "COMPLETED" maps to nothing.
     */
    public enum State {
        PENDING("pending"),
        FAILED("failed"),
        REFUNDED("refunded"),
        COMPLETED("completed"),
        CURRENT("local_will_pay_by"),
        NO_NEED_TO_PAY("local_no_payment_needed"),
        UNKNOWN("");

        private String value;
        private State(String value) {
            this.value = value;
        }

        /**
         * Only an initial capacity for the map; it equals the seven constants, but the static
         * block registers every constant whatever this number is.
         */
        private static final int COUNT = 7;
        private static HashMap map = new HashMap<>(COUNT);

        static {
            for (State s : State.values()) {
                map.put(s.value, s);
            }
        }

        /**
         * Case-sensitive lookup; any unlisted string, and null, gives null rather than UNKNOWN.
         */
        public static State fromString(String value) {
            return (State) map.get(value);
        }
    }
    @SerializedName("status")
    private String status = "";
    @SerializedName("payment_currency")
    private String paymentCurrency = "";
    @SerializedName("payment_amount")
    private double paymentAmount;
    @SerializedName("payment_amount_voucher")
    private double paymentAmountVoucher;
    @SerializedName("payment_amount_total")
    private double paymentAmountTotal;

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private Payment() {
    }

    /**
     * Reads in the same order writeToParcel writes: status, currency, then the three amounts.
     */
    protected Payment(Parcel in) {
        status = in.readString();
        paymentCurrency = in.readString();
        paymentAmount = in.readDouble();
        paymentAmountVoucher = in.readDouble();
        paymentAmountTotal = in.readDouble();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public double getPaymentAmountTotal() {
        return paymentAmountTotal;
    }

    public double getPaymentAmountVoucher() {
        return paymentAmountVoucher;
    }

    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    public State getPaymentState() {
        return State.fromString(status);
    }

    /**
     * With isSimplifiedState true, only PENDING survives; every other result, including null from
     * an unrecognized status, becomes CURRENT. For example "completed" yields CURRENT here but
     * COMPLETED from the no-argument overload.
     */
    public State getPaymentState (boolean isSimplifiedState) {
        State res = State.fromString(status);
        if (isSimplifiedState) {
            if (State.PENDING.equals(res)) {
                res = State.PENDING;
            } else {
                res = State.CURRENT;
            }
        }
        return res;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(paymentCurrency);
        dest.writeDouble(paymentAmount);
        dest.writeDouble(paymentAmountVoucher);
        dest.writeDouble(paymentAmountTotal);
    }
}
