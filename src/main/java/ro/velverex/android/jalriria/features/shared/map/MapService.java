/*
 * Retrofit service that sends each entry of params as a query parameter on a GET of
 * getCarPositions.php.
 */
package ro.velverex.android.jalriria.features.shared.map;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MapService {
    @GET("getCarPositions.php")
    Call<CarPositionsResponse> getCarPositions(@QueryMap HashMap<String, Object> params);
}
