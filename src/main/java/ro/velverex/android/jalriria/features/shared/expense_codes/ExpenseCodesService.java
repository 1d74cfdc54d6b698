/*
 * Retrofit endpoint that fetches expense codes with a GET, turning each map entry into a query
 * parameter and returning the parsed list.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ExpenseCodesService {

    @GET("pay/paymentMethods/getExpenseCodes.php")
    Call<ArrayList<ExpenseCode>> getExpenseCodes(@QueryMap HashMap<String, Object> params);
}
