/*
 * Extends the address-sync request with the numeric id of the address to delete; its setter
 * returns this so calls can be chained.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteAddressRequest extends SyncAddressesRequest {

    @SerializedName("address_id")
    private int addressId;

    public DeleteAddressRequest(){
        super();
    }

    public DeleteAddressRequest setAddressId(int addressId) {
        this.addressId = addressId;
        return this;
    }

}
