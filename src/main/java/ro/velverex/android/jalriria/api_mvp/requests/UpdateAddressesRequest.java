/*
 * Extends the address-sync request with the list of addresses to update.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.models.OrderAddress;

public class UpdateAddressesRequest extends SyncAddressesRequest {

    @SerializedName("addresses")
    private ArrayList<OrderAddress> addresses;

    public UpdateAddressesRequest(){
        super();
    }

    public UpdateAddressesRequest setAddresses(ArrayList<OrderAddress> addresses) {
        // Stores the caller's list itself, so changes made to that list before serialization show
        // up in the request.
        this.addresses = addresses;
        return this;
    }
}
