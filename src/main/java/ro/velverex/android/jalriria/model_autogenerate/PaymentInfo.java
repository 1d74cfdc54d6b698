package ro.velverex.android.jalriria.model_autogenerate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "payment_info" of an order history entry. The method is null when the server sends none or
 * a value that is not a PaymentMethod.
 */
public class PaymentInfo implements Parcelable {

    /**
     * Parsed by Gson from the lower-case JSON value of PaymentMethod.
     */
    @SerializedName("method")
    private PaymentMethod method;

    public PaymentInfo() {
    }

    protected PaymentInfo(Parcel in) {
        String name = in.readString();
        // Parcelled by enum name. valueOf throws for a name PaymentMethod does not have, and a
        // null name reads back as null.
        method = name == null ? null : PaymentMethod.valueOf(name);
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    public PaymentMethod getMethod() {
        return method;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's name, which the parcel constructor turns back with valueOf.
        dest.writeString(method == null ? null : method.name());
    }
}
