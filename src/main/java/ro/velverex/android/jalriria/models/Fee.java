/*
 * Holds one numeric amount that Gson reads from the JSON key amount; unlike its neighbours it is
 * not Parcelable.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class Fee {

    @SerializedName("amount")
    private double amount;

    public double getAmount() {
        return amount;
    }
}
