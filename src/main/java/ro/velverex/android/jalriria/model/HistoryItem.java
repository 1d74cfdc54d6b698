/*
 * Wraps one history entry: an order id, an integer error value and a nested HistoryItemData, which
 * Gson reads from order_id, error and data. It travels as a Parcel, with the nested data written
 * and read last as a Parcelable.
 */
package ro.velverex.android.jalriria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HistoryItem implements Parcelable {
    @SerializedName(value = "order_id")
    private long orderId;

    @SerializedName("error")
    private int error;

    @SerializedName("data")
    private HistoryItemData data;


    protected HistoryItem(Parcel in) {
        orderId = in.readLong();
        error = in.readInt();
        data = in.readParcelable(HistoryItemData.class.getClassLoader());
    }

    public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel in) {
            return new HistoryItem(in);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };

    public HistoryItemData getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public long getOrderId() {
        return orderId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeInt(error);
        // writeParcelable also stores the class name, which readParcelable resolves with
        // HistoryItemData's class loader; a null data is written and read back as null.
        dest.writeParcelable(data,flags);
    }
}
