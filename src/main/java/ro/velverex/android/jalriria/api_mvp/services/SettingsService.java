package ro.velverex.android.jalriria.api_mvp.services;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import ro.velverex.android.jalriria.api_mvp.response.LocationStartupSettingsResponse;
import ro.velverex.android.jalriria.api_mvp.response.StartupSettingsResponse;

/**
 * Startup settings of the user account service; both maps are sent as query parameters.
 */
public interface SettingsService {

    /**
     * The two calls differ only in endpoint and response type. Both send the map as URL query
     * parameters.
     */
    @GET("startupSettings.php")
    Call<StartupSettingsResponse> getStartupSettings(@QueryMap HashMap<String, Object> params);

    @GET("locationStartupSettings.php")
    Call<LocationStartupSettingsResponse> getLocationStartupSettings(@QueryMap HashMap<String, Object> params);
}
