/*
 * Carries a driver's uid with a preference value and a delete flag, both kept as strings, to be
 * sent as a BaseRequest body.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class DriverPreferenceRequest extends BaseRequest {

    @SerializedName("delete_driver")
    private String deleteDriver;

    @SerializedName("driver_preference")
    private String driverPreference;

    public DriverPreferenceRequest(){
        super();
    }

    /**
     * Primitive int, so it holds 0 until setDriverUid is called.
     */
    @SerializedName("driver_uid")
    private int driverUid;

    public void setDeleteDriver(String deleteDriver) {
        this.deleteDriver = deleteDriver;
    }

    public void setDriverPreference(String driverPreference) {
        this.driverPreference = driverPreference;
    }

    public void setDriverUid(int driverUid) {
        this.driverUid = driverUid;
    }
}
