/*
 * Adds a list of address ids to exclude to the address-sync request.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAddressesRequest extends SyncAddressesRequest {

    @SerializedName("exclude")
    private ArrayList<Long> exclude;

    public GetAddressesRequest(){
        super();
    }

    /**
     * Returns the object typed as the parent SyncAddressesRequest, so further chained calls see
     * only the parent's methods.
     */
    public SyncAddressesRequest setExclude(ArrayList<Long> exclude) {
        this.exclude = exclude;
        return this;
    }
}
