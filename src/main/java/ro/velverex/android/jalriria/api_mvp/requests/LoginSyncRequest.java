/*
 * Gathers local addresses that have no server id yet, so they can be sent at login.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.models.OrderAddress;

public class LoginSyncRequest extends BaseRequest {

    @Expose
    @SerializedName("addresses")
    private List<OrderAddress> addresses;

    public LoginSyncRequest(){
        super();
    }

    /**
     * Appends rather than replaces: the list is created on the first call and later calls add to
     * it, so passing the same list twice duplicates entries. A null argument throws
     * NullPointerException. For example, server ids 0, 15 and 0 add two addresses.
     */
    public LoginSyncRequest setAddresses(List<OrderAddress> addresses) {
        if(this.addresses == null) {
            this.addresses = new ArrayList<>();
        }
        // only addresses without a server id are sent
        for(OrderAddress address : addresses){
            if(address.server_id == 0){
                this.addresses.add(address);
            }
        }
        return this;
    }
}
