/*
 * Holds one trip-history record as Gson fills it from snake_case JSON keys, bundling the order,
 * driver, payment, billing, card, corporation, voucher and review objects with the pickup and
 * destination addresses and a few flags. It implements Parcelable so a record can pass between
 * Android components: writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Apart from setCanRate
 * and setReview, which return this for chaining, the class exposes only getters.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.model_autogenerate.DynamicAmount;
import ro.velverex.android.jalriria.model_autogenerate.PaymentInfo;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.PaymentOptions;
import ro.velverex.android.jalriria.payment.Card;
import ro.velverex.android.jalriria.payment.Corporation;

public class HistoryItemData implements Parcelable {

    @SerializedName("order")
    private Order order;
    @SerializedName("driver")
    private Driver driver;
    @SerializedName("payment_info")
    private PaymentInfo paymentInfo;
    @SerializedName("billing_info")
    private BillingInfo billingInfo;
    @SerializedName("payment_options")
    private PaymentOptions paymentOptions;
    @SerializedName("payment")
    private Payment payment;
    @SerializedName("card")
    private Card card;
    @SerializedName("corporation")
    private Corporation corporation;
    @SerializedName("voucher")
    private Voucher voucher;
    @SerializedName("review")
    private Review review;
    @SerializedName("can_rate")
    private boolean canRate;
    /**
     * Kept as the raw int from the JSON; no method here turns it into a boolean.
     */
    @SerializedName("trackable")
    private int trackable;
    @SerializedName("receipt_amounts")
    ArrayList<ArrayList<DynamicAmount>> receiptAmounts = new ArrayList<>();
    @SerializedName("pickup_address")
    private HistoryAddress pickupAddress;
    @SerializedName("destination")
    private HistoryAddress destination;
    @SerializedName("can_req_iv")
    private int canRequestInvoice;

    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private HistoryItemData() {
    }

    /**
     * Reads fields strictly in the sequence writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later read and corrupts the
     * object.
     */
    protected HistoryItemData(Parcel in) {
        order = in.readParcelable(Order.class.getClassLoader());
        driver = in.readParcelable(Driver.class.getClassLoader());
        paymentInfo = in.readParcelable(PaymentInfo.class.getClassLoader());
        billingInfo = in.readParcelable(BillingInfo.class.getClassLoader());
        paymentOptions = in.readParcelable(PaymentOptions.class.getClassLoader());
        payment = in.readParcelable(Payment.class.getClassLoader());
        card = in.readParcelable(Card.class.getClassLoader());
        corporation = in.readParcelable(Corporation.class.getClassLoader());
        voucher = in.readParcelable(Voucher.class.getClassLoader());
        review = in.readParcelable(Review.class.getClassLoader());
        // The boolean travels as one byte, 1 or 0, so any non-zero byte reads as true.
        canRate = in.readByte() != 0;
        trackable = in.readInt();
        // The nested lists come back through readArrayList with the DynamicAmount class loader, so
        // the inner element type is not checked here.
        receiptAmounts = in.readArrayList(DynamicAmount.class.getClassLoader());
        pickupAddress = in.readParcelable(HistoryAddress.class.getClassLoader());
        destination = in.readParcelable(HistoryAddress.class.getClassLoader());
        canRequestInvoice = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, when a HistoryItemData
     * is read from a Parcel.
     */
    public static final Creator<HistoryItemData> CREATOR = new Creator<HistoryItemData>() {
        @Override
        public HistoryItemData createFromParcel(Parcel in) {
            return new HistoryItemData(in);
        }

        @Override
        public HistoryItemData[] newArray(int size) {
            return new HistoryItemData[size];
        }
    };

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public int getCanRequestInvoice() {
        return canRequestInvoice;
    }

    public Card getCard() {
        return card;
    }

    public Corporation getCorporation() {
        return corporation;
    }

    public HistoryAddress getDestination() {
        return destination;
    }

    public Driver getDriver() {
        return driver;
    }

    public Order getOrder() {
        return order;
    }

    public Payment getPayment() {
        return payment;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public HistoryAddress getPickupAddress() {
        return pickupAddress;
    }

    public ArrayList<ArrayList<DynamicAmount>> getReceiptAmounts() {
        return receiptAmounts;
    }

    public Review getReview() {
        return review;
    }

    public int getTrackable() {
        return trackable;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public boolean isCanRate() {
        return canRate;
    }

    /**
     * Returns this so calls can be chained, for example setCanRate(false).setReview(review).
     */
    public HistoryItemData setCanRate(boolean canRate) {
        this.canRate = canRate;
        return this;
    }

    public HistoryItemData setReview(Review review) {
        this.review = review;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name so readParcelable can rebuild it; a
        // null field is written as a null marker and reads back as null.
        dest.writeParcelable(this.order, flags);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.paymentInfo, flags);
        dest.writeParcelable(this.billingInfo, flags);
        dest.writeParcelable(this.paymentOptions, flags);
        dest.writeParcelable(this.payment, flags);
        dest.writeParcelable(this.card, flags);
        dest.writeParcelable(this.corporation, flags);
        dest.writeParcelable(this.voucher, flags);
        dest.writeParcelable(this.review, flags);
        dest.writeByte((byte) (this.canRate ? 1 : 0));
        dest.writeInt(this.trackable);
        // writeList writes each inner ArrayList through Parcel's generic value writer, which the
        // readArrayList call in the constructor undoes.
        dest.writeList(this.receiptAmounts);
        dest.writeParcelable(this.pickupAddress, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeInt(this.canRequestInvoice);
    }
}
