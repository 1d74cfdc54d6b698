/*
 * Adds one field to BaseRequest, which must be set before the request is sent.
 */
package ro.velverex.android.jalriria.features.shared.go_billing;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

/**
 * Asks for the invoice of one order.
 */
public class BillingRequest extends BaseRequest {

    /**
     * Sent as order_id; it stays 0 until setOrderId is called.
     */
    @SerializedName("order_id")
    private long orderId;

    public BillingRequest() {
        super();
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
