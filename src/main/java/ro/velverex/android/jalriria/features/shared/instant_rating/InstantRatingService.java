package ro.velverex.android.jalriria.features.shared.instant_rating;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Ratings and preferred drivers. rateOrder belongs to the web service (create it with
 * ServiceGenerator.createService) and sends its map as query parameters; syncPrefferedDrivers
 * belongs to the user account service (createUserService) and posts its fields form-encoded.
 */
public interface InstantRatingService {

    /**
     * Web service call; each map entry becomes one query parameter.
     */
    @GET("rateOrder.php")
    Call<JsonObject> rateOrder(@QueryMap HashMap<String, Object> params);

    /**
     * Retrofit requires FormUrlEncoded with a FieldMap; without it building the call fails. The
     * method name is used as it stands.
     */
    @FormUrlEncoded
    @POST("syncPreferredDrivers.php")
    Call<JsonObject> syncPrefferedDrivers(@FieldMap HashMap<String, Object> fields);
}
