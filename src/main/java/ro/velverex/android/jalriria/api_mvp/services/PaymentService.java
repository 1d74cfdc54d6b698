package ro.velverex.android.jalriria.api_mvp.services;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Payment calls of the user account service; every map is sent as query parameters and every
 * answer is kept as raw JSON for the caller to read.
 */
public interface PaymentService {

    /**
     * Every entry becomes a query parameter in the URL. Retrofit rejects a null key or value in a
     * query map.
     */
    @GET("pay/vouchers/activateVoucher.php")
    Call<JsonObject> activateVoucher(@QueryMap HashMap<String, Object> params);

    @GET("pay/cards/deleteCard.php")
    Call<JsonObject> deleteCard(@QueryMap HashMap<String, Object> params);

    /**
     * The caller parses the JsonObject itself. No response type checks its shape.
     */
    @GET("pay/paymentMethods/getPaymentMethods.php")
    Call<JsonObject> getPaymentMethods(@QueryMap HashMap<String, Object> params);

    @GET("pay/vouchers/getVouchers.php")
    Call<JsonObject> getVouchers(@QueryMap HashMap<String, Object> params);

    @GET("pay/paymentMethods/setDefaultPaymentMethod.php")
    Call<JsonObject> setDefaultPaymentMethod(@QueryMap HashMap<String, Object> params);
}
