package ro.velverex.android.jalriria.features.shared.map;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

/**
 * Car positions around the map centre (the base request's lat and lng) for the given companies.
 */
public class CarPositionsRequest extends BaseRequest {

    /**
     * JSON array text of the company ids, e.g. "[12,15]".
     */
    @SerializedName("target_cids")
    private String targetCids;

    public CarPositionsRequest() {
        super();
    }

    public void setTargetCids(String targetCids) {
        this.targetCids = targetCids;
    }
}
