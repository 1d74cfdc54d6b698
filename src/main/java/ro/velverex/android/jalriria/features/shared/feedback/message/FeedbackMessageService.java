/*
 * Retrofit declaration that POSTs to comments.php with each map entry sent as one form field. The
 * Void result means only the HTTP status is checked.
 */
package ro.velverex.android.jalriria.features.shared.feedback.message;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackMessageService {
    @FormUrlEncoded
    @POST("comments.php")
    Call<Void> reportProblem(@FieldMap HashMap<String, Object> fields);
}
