/*
 * Asks for start-up information, with the action defaulting to get_start_up_info. It can also
 * carry unsynced addresses, an advertising id, a companies timestamp and an order id.
 * setOrderAddresses keeps only addresses whose server_id is 0 and appends them, creating the list
 * on first use. Some setters return this and others return void, so only the former can be
 * chained.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.models.OrderAddress;

public class StartupSettingsRequest extends BaseRequest {

    /**
     * Preset so that a request built without setAction still names the start-up call; setAction
     * replaces it.
     */
    @SerializedName("action")
    private String action = "get_start_up_info";

    @SerializedName("addresses")
    private List<OrderAddress> orderAddresses;

    @SerializedName("hu")
    private Integer hu;

    @SerializedName("hb")
    private Integer hb;

    @SerializedName("hy")
    private Integer hy;

    @SerializedName("fn")
    private Integer fn;

    @SerializedName("advertisingid")
    private String advertisingId;

    @SerializedName("companies_timestamp")
    private String companiesTimestamp;

    /**
     * Primitive long, so it holds 0 when no order id has been set.
     */
    @SerializedName("order_id")
    private long orderId;

    public StartupSettingsRequest() {
        super();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public StartupSettingsRequest setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    public StartupSettingsRequest setCompaniesTimestamp(String companiesTimestamp) {
        this.companiesTimestamp = companiesTimestamp;
        return this;
    }

    public void setFn(Integer fn) {
        this.fn = fn;
    }

    public void setHb(Integer hb) {
        this.hb = hb;
    }

    public void setHu(Integer hu) {
        this.hu = hu;
    }

    public void setHy(Integer hy) {
        this.hy = hy;
    }

    public StartupSettingsRequest setOrderAddresses(List<OrderAddress> orderAddresses) {
        // A null list is ignored and leaves in place any addresses added by earlier calls.
        if (orderAddresses == null) {
            return this;
        }
        ArrayList<OrderAddress> testCopy = new ArrayList<>(orderAddresses.size());
        // Sized to the input, which is an upper bound on how many addresses pass the filter; later
        // calls append to this same list.
        if (this.orderAddresses == null) {
            this.orderAddresses = new ArrayList<>(orderAddresses.size());
        }
        // only addresses without a server id are sent
        for (OrderAddress address : orderAddresses) {
            // For example, addresses with server_id 0, 42 and 0 add two entries.
            if (address.server_id == 0) {
                this.orderAddresses.add(address);
            }
        }
        return this;
    }

    public StartupSettingsRequest setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }
}
