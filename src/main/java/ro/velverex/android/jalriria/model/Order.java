/*
 * Models a single ride order as Gson fills it from JSON and as it is passed through Android
 * Parcels, with amounts kept as strings and lifecycle events as long timestamps. The nested State
 * enum lists the possible lifecycle outcomes, and getOrderState derives one of them from which
 * timestamps are non-zero, so no state is stored directly. getDisplayStartDateTime formats the
 * confirmation time using the locale that DataRepository supplies. writeToParcel and the Parcel
 * constructor must list the fields in the same order for a round trip to work.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Locale;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.core.DataRepository;

public class Order implements Parcelable {

    /**
     * Each constant carries an explicit int code, 0 to 8, which valueOf(int) uses for lookup;
     * getOrderState never returns ACCEPTED.
     */
    public enum State {
        CANCELED_AFTER_CONFIRM(0),
        ENDED(1),
        ACCEPTED(2),
        CLIENT_ARRIVED(3),
        DRIVER_CANCELED(4),
        DRIVER_ARRIVED(5),
        CLIENT_NO_SHOW(6),
        DRIVER_NO_SHOW(7),
        UNKNOWN(8);

        private int value;
        private State(int value) {
            this.value = value;
        }

        /**
         * Sized to the number of constants; declared raw, so get returns Object and valueOf must
         * cast.
         */
        private static HashMap map = new HashMap<>(State.values().length);

        static {
            for (State s : State.values()) {
                map.put(s.value, s);
            }
        }
        /**
         * Overloads the generated valueOf(String); returns null for a code outside 0 to 8, so
         * valueOf(9) is null rather than UNKNOWN.
         */
        public static State valueOf(int value) {
            return (State) map.get(value);
        }

        /**
         * Client-side cancellation covers CANCELED_AFTER_CONFIRM and CLIENT_NO_SHOW, driver-side
         * covers DRIVER_CANCELED and DRIVER_NO_SHOW; ENDED, the arrival states, ACCEPTED and
         * UNKNOWN give false. equals on enum constants behaves the same as ==.
         */
        public boolean isCanceled() {
            return this.isCanceledByClient() || this.isCanceledByDriver();
        }

        public boolean isCanceledByClient() {
            return this.equals(State.CANCELED_AFTER_CONFIRM) || this.equals(
                State.CLIENT_NO_SHOW);
        }

        public boolean isCanceledByDriver() {
            return this.equals(State.DRIVER_CANCELED) || this.equals(
                State.DRIVER_NO_SHOW);
        }
    }
    /**
     * selectedTip starts at 15 and paymentMethod, amountType, amountFee and amountTrip start
     * empty; amountTip through currency and trackingCode have no initializer and stay null when
     * the JSON omits them.
     */
    @SerializedName("payment_method")
    private String paymentMethod = "";
    @SerializedName("selected_tip")
    private int selectedTip = 15;
    /**
     * An int starting at 0; nothing here interprets other values.
     */
    @SerializedName("in_progress")
    private int inProgress = 0;
    @SerializedName("clever_ride_order")
    private int cleverRideOrder;
    @SerializedName("amount_type")
    private String amountType = "";
    @SerializedName("amount_fee")
    private String amountFee = "";
    @SerializedName("amount_trip")
    private String amountTrip = "";
    @SerializedName("amount_tip")
    private String amountTip;
    @SerializedName("amount_vat")
    private String amountVat;
    @SerializedName("amount_fee_vat")
    private String amountFeeVat;
    @SerializedName("amount_voucher")
    private String amountVoucher;
    @SerializedName("amount_total")
    private String amountTotal;
    @SerializedName("amount_payment")
    private String amountPayment;
    @SerializedName("currency")
    private String currency;
    @SerializedName("calculated_amount")
    private double calculatedAmount;
    @SerializedName("cancelation_fee")
    private double cancelationFee;
    @SerializedName("max_free_cancelation_time")
    private int maxFreeCancelationTime;
    @SerializedName("max_driver_wait_client_time")
    private int maxDriverWaitClientTime;
    @SerializedName("min_fare")
    private double minFare;
    @SerializedName("trip_distance")
    private int tripDistance;
    /**
     * getOrderState reads a non-zero value in these ts fields as the event having happened, and
     * getDisplayStartDateTime multiplies tsConfirmed by 1000, treating it as seconds.
     */
    @SerializedName("ts_confirmed")
    private long tsConfirmed;
    @SerializedName("ts_driver_arrived")
    private long tsDriverArrived;
    @SerializedName("ts_client_boarded_car")
    private long tsClientBoardedCar;
    @SerializedName("ts_client_noshow")
    private long tsClientNoShow;
    @SerializedName("ts_client_trip_ended")
    private long tsClientTripEnded;
    @SerializedName("ts_client_canceled_after_confirm")
    private long tsClientCanceledAfterConfirm;
    @SerializedName("ts_client_arrived")
    private long tsClientArrived;
    @SerializedName("ts_driver_fail_arrival")
    private long tsDriverFailedArrival;
    @SerializedName("ts_driver_trip_force_ended")
    private long tsDriverTripForceEnded;
    @SerializedName("ts_driver_trip_ended")
    private long tsDriverTripEnded;
    @SerializedName("ts_trip_finalized")
    private long tsTripFinalized;
    @SerializedName("ts_payment")
    private long tsPayment;
    @SerializedName("tracking_code")
    private String trackingCode;
    @SerializedName("payment_ts")
    private long paymentTs;
    @SerializedName("ts_trip_ended")
    private long tsTripEnded;

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private Order() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a string comes back null when
     * null was written.
     */
    protected Order(Parcel in) {
        paymentMethod = in.readString();
        selectedTip = in.readInt();
        inProgress = in.readInt();
        cleverRideOrder = in.readInt();
        amountType = in.readString();
        amountFee = in.readString();
        amountTrip = in.readString();
        amountTip = in.readString();
        amountVat = in.readString();
        amountFeeVat = in.readString();
        amountVoucher = in.readString();
        amountTotal = in.readString();
        amountPayment = in.readString();
        currency = in.readString();
        calculatedAmount = in.readDouble();
        cancelationFee = in.readDouble();
        maxFreeCancelationTime = in.readInt();
        maxDriverWaitClientTime = in.readInt();
        minFare = in.readDouble();
        tripDistance = in.readInt();
        tsConfirmed = in.readLong();
        tsDriverArrived = in.readLong();
        tsClientBoardedCar = in.readLong();
        tsClientNoShow = in.readLong();
        tsClientTripEnded = in.readLong();
        tsClientCanceledAfterConfirm = in.readLong();
        tsClientArrived = in.readLong();
        tsDriverFailedArrival = in.readLong();
        tsDriverTripForceEnded = in.readLong();
        tsDriverTripEnded = in.readLong();
        tsTripFinalized = in.readLong();
        tsPayment = in.readLong();
        trackingCode = in.readString();
        paymentTs = in.readLong();
        tsTripEnded = in.readLong();
    }

    /**
     * Android calls this to rebuild Orders from a Parcel; getCREATOR returns this same instance.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String getAmountFee() {
        return amountFee;
    }

    public String getAmountFeeVat() {
        return amountFeeVat;
    }

    public String getAmountPayment() {
        return amountPayment;
    }

    public String getAmountTip() {
        return amountTip;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public String getAmountTrip() {
        return amountTrip;
    }

    public String getAmountType() {
        return amountType;
    }

    public String getAmountVat() {
        return amountVat;
    }

    public String getAmountVoucher() {
        return amountVoucher;
    }

    public double getCalculatedAmount() {
        return calculatedAmount;
    }

    public double getCancelationFee() {
        return cancelationFee;
    }

    public int getCleverRideOrder() {
        return cleverRideOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDisplayStartDateTime() {
        // Converts the seconds value to milliseconds for DateFormat, so 90 becomes 90000.
        long millis = getTsConfirmed()*1000L;
        String startOfTripDisplay;

        // The locale string that DataRepository returns for the application context is passed to
        // new Locale as a language code, and both formatters below use it.
        Locale locale = new Locale(DataRepository.getInstance()
            .getCurrentLocale(DebugApplication.getAppContext()));

        // Date
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        // format(Object) accepts the boxed long as milliseconds since the epoch.
        String date1 = dateFormat.format(millis);
        // Time
        dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        String date2 = dateFormat.format(millis);
        // Joins the two parts with " - ", giving a result shaped like "<date> - <time>".
        startOfTripDisplay = String.format("%s - %s",
            date1, date2);
        return startOfTripDisplay;
    }


    public int getInProgress() {
        return inProgress;
    }

    public int getMaxDriverWaitClientTime() {
        return maxDriverWaitClientTime;
    }

    public int getMaxFreeCancelationTime() {
        return maxFreeCancelationTime;
    }

    public double getMinFare() {
        return minFare;
    }

    /**
     * Checks timestamps in a fixed sequence where each later match overwrites the earlier result,
     * so the last test wins: DRIVER_CANCELED, then CANCELED_AFTER_CONFIRM, DRIVER_NO_SHOW,
     * CLIENT_NO_SHOW, ENDED, CLIENT_ARRIVED and DRIVER_ARRIVED, with UNKNOWN when none is set. For
     * example, non-zero tsDriverArrived and tsTripEnded give ENDED, and a non-zero tsClientNoShow
     * on top turns that into CLIENT_NO_SHOW. Reordering these blocks changes the priority.
     */
    public State getOrderState() {
        State res = State.UNKNOWN;
        if ( tsDriverArrived != 0) {
            res = State.DRIVER_ARRIVED;
         }
        if ( tsClientArrived != 0 ) {
            res = State.CLIENT_ARRIVED;
        }
        // Either tsTripFinalized or tsTripEnded marks the trip ended; tsDriverTripEnded and
        // tsClientTripEnded are not consulted.
        if ( tsTripFinalized != 0 || tsTripEnded != 0 ) {
            res = State.ENDED;
        }
        if ( tsClientNoShow != 0 ) {
            res = State.CLIENT_NO_SHOW;
        }
        if ( tsDriverFailedArrival != 0 ) {
            res = State.DRIVER_NO_SHOW;
        }
        if ( tsClientCanceledAfterConfirm != 0 ) {
            res = State.CANCELED_AFTER_CONFIRM;
        }
        if ( tsDriverTripForceEnded != 0 ) {
            res = State.DRIVER_CANCELED;
        }

        return res;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public long getPaymentTs() {
        return paymentTs;
    }

    public int getSelectedTip() {
        return selectedTip;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public int getTripDistance() {
        return tripDistance;
    }

    public long getTsClientArrived() {
        return tsClientArrived;
    }

    public long getTsClientBoardedCar() {
        return tsClientBoardedCar;
    }

    public long getTsClientCanceledAfterConfirm() {
        return tsClientCanceledAfterConfirm;
    }

    public long getTsClientNoShow() {
        return tsClientNoShow;
    }

    public long getTsClientTripEnded() {
        return tsClientTripEnded;
    }

    public long getTsConfirmed() {
        return tsConfirmed;
    }

    public long getTsDriverArrived() {
        return tsDriverArrived;
    }

    public long getTsDriverFailedArrival() {
        return tsDriverFailedArrival;
    }

    public long getTsDriverTripEnded() {
        return tsDriverTripEnded;
    }

    public long getTsDriverTripForceEnded() {
        return tsDriverTripForceEnded;
    }

    public long getTsPayment() {
        return tsPayment;
    }

    public long getTsTripEnded() {
        return tsTripEnded;
    }

    public long getTsTripFinalized() {
        return tsTripFinalized;
    }

    public static Creator<Order> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; a new field must go in at the
        // same position in both.
        dest.writeString(paymentMethod);
        dest.writeInt(selectedTip);
        dest.writeInt(inProgress);
        dest.writeInt(cleverRideOrder);
        dest.writeString(amountType);
        dest.writeString(amountFee);
        dest.writeString(amountTrip);
        dest.writeString(amountTip);
        dest.writeString(amountVat);
        dest.writeString(amountFeeVat);
        dest.writeString(amountVoucher);
        dest.writeString(amountTotal);
        dest.writeString(amountPayment);
        dest.writeString(currency);
        dest.writeDouble(calculatedAmount);
        dest.writeDouble(cancelationFee);
        dest.writeInt(maxFreeCancelationTime);
        dest.writeInt(maxDriverWaitClientTime);
        dest.writeDouble(minFare);
        dest.writeInt(tripDistance);
        dest.writeLong(tsConfirmed);
        dest.writeLong(tsDriverArrived);
        dest.writeLong(tsClientBoardedCar);
        dest.writeLong(tsClientNoShow);
        dest.writeLong(tsClientTripEnded);
        dest.writeLong(tsClientCanceledAfterConfirm);
        dest.writeLong(tsClientArrived);
        dest.writeLong(tsDriverFailedArrival);
        dest.writeLong(tsDriverTripForceEnded);
        dest.writeLong(tsDriverTripEnded);
        dest.writeLong(tsTripFinalized);
        dest.writeLong(tsPayment);
        dest.writeString(trackingCode);
        dest.writeLong(paymentTs);
        dest.writeLong(tsTripEnded);
    }
}
