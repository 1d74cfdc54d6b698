/*
 * Retrofit endpoints for the validation code, resolved against the base URL that ServiceGenerator
 * uses. Each map entry becomes a query parameter of the GET request.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;

public interface ValidatePhoneService {

    @GET("getCode.php")
    Call<ValidationCodeResponse> getCode(@QueryMap HashMap<String, Object> data);

    @GET("validateCode.php")
    Call<ValidationCodeResponse> validateCode(@QueryMap HashMap<String, Object> data);
}
