/*
 * Holds one receipt line with amount, currency, description, icon, title and type, all kept as
 * strings; Gson fills it from JSON, the initializers make each missing key an empty string, and
 * Parcelable support lets it pass between Android components. No setters exist, so callers can
 * only read the values.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReceiptAmount implements Parcelable {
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

    @SerializedName("type")
    private String type = "";



    /**
     * Lets Gson run the field initializers so the defaults above apply to omitted fields.
     */
    private ReceiptAmount() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them; a mismatch would swap
     * values between fields, such as amount and currency.
     */
    protected ReceiptAmount(Parcel in) {
        amount = in.readString();
        currency = in.readString();
        description = in.readString();
        icon = in.readString();
        title = in.readString();
        type = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel.
     */
    public static final Creator<ReceiptAmount> CREATOR = new Creator<ReceiptAmount>() {
        @Override
        public ReceiptAmount createFromParcel(Parcel in) {
            return new ReceiptAmount(in);
        }

        @Override
        public ReceiptAmount[] newArray(int size) {
            return new ReceiptAmount[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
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

    public String getType() {
        return type;
    }


    @Override
    public int describeContents() {
        // Zero declares no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(type);
    }
}
