/*
 * Carries the order history reply that Gson fills from the "error", "login" and "data" fields, and
 * lets it move between Android components as a Parcel. The parcel constructor reads the fields in
 * the same order that writeToParcel writes them.
 */
package ro.velverex.android.jalriria.features.shared.order_history.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.model.HistoryItem;

public class OrderHistoryResponse implements Parcelable {

    @SerializedName("error")
    private int error;
    @SerializedName("login")
    private int login;
    @SerializedName("data")
    private ArrayList<HistoryItem> data;

    protected OrderHistoryResponse(Parcel in) {
        data = new ArrayList<>();

        // Reads must follow the write order in writeToParcel, error then login then data, or
        // values land in the wrong fields.
        error = in.readInt();
        login = in.readInt();
        // The HistoryItem class loader lets the list entries be rebuilt as HistoryItem objects.
        data = in.readArrayList(HistoryItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeInt(login);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderHistoryResponse> CREATOR = new Creator<OrderHistoryResponse>() {
        @Override
        public OrderHistoryResponse createFromParcel(Parcel in) {
            return new OrderHistoryResponse(in);
        }

        @Override
        public OrderHistoryResponse[] newArray(int size) {
            return new OrderHistoryResponse[size];
        }
    };

    public ArrayList<HistoryItem> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public int getLogin() {
        return login;
    }
}
