package ro.velverex.android.jalriria.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.utils.DeepClonable;

/**
 * A way to pay an order: plain cash, or a Card or Corporation, which extend this class. The type
 * is one of the PaymentDefines TYPE_* values; isDefault is 1 for the method the user pays with.
 * Subclasses write this class's fields to a parcel first.
 */
public class PaymentMethod implements Parcelable, DeepClonable {

    /**
     * Set by the constructor of each kind, so Gson leaves it alone when it fills a Card or a
     * Corporation.
     */
    protected transient String type;

    @SerializedName("is_default")
    protected int isDefault;

    public PaymentMethod(String type) {
        this.type = type;
    }

    public PaymentMethod(String type, int isDefault) {
        this.type = type;
        this.isDefault = isDefault;
    }

    /**
     * Reads type, then isDefault, the order writeToParcel writes them. Subclass parcel
     * constructors read their own fields after these two.
     */
    protected PaymentMethod(Parcel in) {
        type = in.readString();
        isDefault = in.readInt();
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public Object deepClone() {
        // Copies only type and isDefault into a plain PaymentMethod, whatever subclass this is.
        return new PaymentMethod(type, isDefault);
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        // Any stored value other than 1, such as 2 or -1, reads as not default.
        return isDefault == 1;
    }

    public void setDefault(boolean isDefault) {
        // Stored as 0 or 1, matching the integer in "is_default".
        this.isDefault = isDefault ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(isDefault);
    }
}
