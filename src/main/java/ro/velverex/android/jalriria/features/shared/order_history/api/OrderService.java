/*
 * Declares the Retrofit GET for order history; each entry of the passed map becomes a query
 * parameter.
 */
package ro.velverex.android.jalriria.features.shared.order_history.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OrderService {
    @GET("pay/orders/getPaymentStatus.php")
    Call<OrderHistoryResponse> getOrderHistory(@QueryMap HashMap<String, Object> data);
}
