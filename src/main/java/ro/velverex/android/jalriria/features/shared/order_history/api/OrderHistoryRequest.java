/*
 * Holds the order ids sent to the order history endpoint, serialized by Gson as "order_ids"; the
 * list starts empty and callers fill it through the getter.
 */
package ro.velverex.android.jalriria.features.shared.order_history.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class OrderHistoryRequest extends BaseRequest {

    @SerializedName("order_ids")
    private ArrayList<String> orderIds;

    public OrderHistoryRequest() {
        super();
        orderIds = new ArrayList<>();
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }
}
