/*
 * Retrofit endpoint that posts each map entry as a form-encoded field to saveRegistrationId.php
 * and returns a Call whose response body is read as a String.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotificationService {

    @FormUrlEncoded
    @POST("saveRegistrationId.php")
    Call<String> sendToken(@FieldMap HashMap<String, Object> params);
}
