package ro.velverex.android.jalriria.features.shared.go_billing;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Invoice requests of the user account service, beside the other order payment calls; the map is
 * sent as query parameters.
 */
public interface BillingService {

    /**
     * The answer holds only error and message; no invoice file comes back in this call.
     */
    @GET("pay/orders/downloadInvoice.php")
    Call<BillingResponse> downloadInvoice(@QueryMap HashMap<String, Object> params);
}
