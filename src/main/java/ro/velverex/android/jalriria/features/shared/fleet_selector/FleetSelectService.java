package ro.velverex.android.jalriria.features.shared.fleet_selector;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import ro.velverex.android.jalriria.api_mvp.response.AvailableFleetsResponse;

/**
 * Fleets and fare estimates for a pickup (and destination) from the user account service; the
 * map is sent as query parameters.
 */
public interface FleetSelectService {

    /**
     * Relative to the base url of the service it is created with. Retrofit rejects a null key or
     * value in a query map, so leave absent parameters out.
     */
    @GET("getAvailableFleets.php")
    Call<AvailableFleetsResponse> getAvailableFleets(@QueryMap HashMap<String, Object> params);
}
