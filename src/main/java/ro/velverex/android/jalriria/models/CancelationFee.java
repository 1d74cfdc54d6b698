/*
 * Extends Fee with two integers that Gson reads from the server keys for the longest driver wait
 * time and the longest free cancelation time. Only getters exist, so the values are set through
 * deserialization.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class CancelationFee extends Fee {
    @SerializedName("max_driver_wait_client_time")
    private int maxDriverWaitClientTime;
    @SerializedName("max_free_cancelation_time")
    private int maxFreeCancelationTime;

    public int getMaxDriverWaitClientTime() {
        return maxDriverWaitClientTime;
    }

    public int getMaxFreeCancelationTime() {
        return maxFreeCancelationTime;
    }
}
