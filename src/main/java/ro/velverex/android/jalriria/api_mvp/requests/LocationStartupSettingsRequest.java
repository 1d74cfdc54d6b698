/*
 * Reports the device screen metrics, a registration id and the ids of target taxi companies.
 * setScreenDensityParams copies four values from DisplayMetrics. setTargetCids turns a company
 * list into a JSON array of ids. The chained setters return this so a request can be built in one
 * expression.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import android.util.DisplayMetrics;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.models.TaxiCompany;

public class LocationStartupSettingsRequest extends BaseRequest {

    @SerializedName("screen_width")
    private int screenWidth;

    @SerializedName("screen_height")
    private int screenHeight;

    @SerializedName("screen_density")
    private float screenDensity;

    @SerializedName("screen_densitydpi")
    private int screenDensityDpi;

    @SerializedName("register_id")
    private String registerId;

    @SerializedName("target_cids")
    private JsonArray targetCids;

    public LocationStartupSettingsRequest(){
        super();
    }

    public LocationStartupSettingsRequest setRegisterId(String registerId) {
        this.registerId = registerId;
        return this;
    }

    /**
     * Copies width and height in pixels, the scale factor and the dpi value; for example, a
     * density of 2.0 pairs with a densityDpi of 320.
     */
    public void setScreenDensityParams(DisplayMetrics displayMetrics){
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.screenDensity = displayMetrics.density;
        this.screenDensityDpi = displayMetrics.densityDpi;
    }

    public LocationStartupSettingsRequest setTargetCids(List<TaxiCompany> targetCids) {

        // Each call builds a new array, so ids from an earlier call are dropped, not merged.
        this.targetCids = new JsonArray();

        // iterate over a snapshot so concurrent changes to the source list don't break the loop
        CopyOnWriteArrayList<TaxiCompany> targetCompanies = new CopyOnWriteArrayList<>(targetCids);
        synchronized (targetCids){
            for(TaxiCompany company : targetCompanies) {
                // Adds each company's id in list order; an empty list yields an empty JSON array.
                this.targetCids.add(company.getId());
            }
        }
        return this;
    }
}
