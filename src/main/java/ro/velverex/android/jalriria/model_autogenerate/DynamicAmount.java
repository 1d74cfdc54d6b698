/*
 * Gson fills a line from a receipt_amounts entry. When a key is missing, the string fields stay ""
 * instead of null. For parcelling, the type is written by constant name and the data as a nested
 * AmountData parcel, in the field order the parcel constructor reads.
 */
package ro.velverex.android.jalriria.model_autogenerate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an order receipt ("receipt_amounts"). It has the keys of model.ReceiptAmount, with
 * the type read as a TypeEnum and the extra "data" object.
 */
public class DynamicAmount implements Parcelable {

    /**
     * The kinds of receipt line the receipt screen knows. A type the server sends that is not
     * listed here reads as UNKNOWN.
     */
    public enum TypeEnum {
        @SerializedName("min_fare")
        MIN_FARE,
        @SerializedName("total")
        TOTAL,
        @SerializedName("trip")
        TRIP,
        @SerializedName("fee")
        FEE,
        @SerializedName("service_fee")
        SERVICE_FEE,
        @SerializedName("cancellation_fee")
        CANCELLATION_FEE,
        @SerializedName("vat")
        VAT,
        @SerializedName("tip")
        TIP,
        @SerializedName("voucher")
        VOUCHER,
        @SerializedName("campaign")
        CAMPAIGN,
        @SerializedName("subtotal")
        SUBTOTAL,
        @SerializedName("surge")
        SURGE,
        @SerializedName("fare_detail")
        FARE_DETAIL,
        /**
         * Has no SerializedName, so JSON never yields it directly. getType returns it in place of
         * a null type.
         */
        UNKNOWN
    }

    @SerializedName("amount")
    private String amount = "";

    @SerializedName("currency")
    private String currency = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("icon")
    private String icon = "";

    @SerializedName("title")
    private String title = "";

    /**
     * Null when the key is missing or its value matches no constant, because Gson leaves
     * unrecognised enum values null.
     */
    @SerializedName("type")
    private TypeEnum type;

    @SerializedName("data")
    private AmountData data;

    public DynamicAmount() {
    }

    protected DynamicAmount(Parcel in) {
        amount = in.readString();
        currency = in.readString();
        description = in.readString();
        icon = in.readString();
        title = in.readString();
        String typeName = in.readString();
        // A null type is written as null and read back as null, so UNKNOWN is never stored in the
        // parcel.
        type = typeName == null ? null : TypeEnum.valueOf(typeName);
        // The AmountData class loader lets the parcel rebuild that type. A line with no data was
        // written as null and reads back as null.
        data = in.readParcelable(AmountData.class.getClassLoader());
    }

    public static final Creator<DynamicAmount> CREATOR = new Creator<DynamicAmount>() {
        @Override
        public DynamicAmount createFromParcel(Parcel in) {
            return new DynamicAmount(in);
        }

        @Override
        public DynamicAmount[] newArray(int size) {
            return new DynamicAmount[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Null when the line has no "data" object.
     */
    public AmountData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public TypeEnum getType() {
        // Callers never see null. For example, "type":"promo" reads as null and is returned as
        // UNKNOWN.
        return type == null ? TypeEnum.UNKNOWN : type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the parcel constructor: the five strings, then the type name, then data.
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(type == null ? null : type.name());
        dest.writeParcelable(data, flags);
    }
}
