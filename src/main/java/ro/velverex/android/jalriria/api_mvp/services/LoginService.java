package ro.velverex.android.jalriria.api_mvp.services;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import ro.velverex.android.jalriria.api_mvp.response.CreateAccountResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginSyncResponse;
import ro.velverex.android.jalriria.features.shared.profile.activity.ResetPasswordResponse;

/**
 * Account calls of the user account service. Login, sync and account creation post their fields
 * form-encoded; the password reset sends them as query parameters.
 */
public interface LoginService {

    /**
     * Each map entry becomes one form field. Retrofit rejects a null key or value in a field map.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> login(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("syncLogin.php")
    Call<LoginSyncResponse> loginSync(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("createAccount.php")
    Call<CreateAccountResponse> doCreateAccount(@FieldMap HashMap<String, Object> fields);

    /**
     * Being a GET, every parameter is placed in the URL query string, not in a request body.
     */
    @GET("resetPassword.php")
    Call<ResetPasswordResponse> resetPassword(@QueryMap HashMap<String, Object> params);
}
