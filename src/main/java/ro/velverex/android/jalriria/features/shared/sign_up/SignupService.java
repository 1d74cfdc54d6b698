/*
 * Declares a Retrofit form-encoded POST to createAccount.php that sends the given map as form
 * fields and parses the reply as a CreateAccountResponse.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ro.velverex.android.jalriria.api_mvp.response.CreateAccountResponse;

public interface SignupService {

  @FormUrlEncoded
  @POST(value = "createAccount.php")
  Call<CreateAccountResponse> doCreateAccount(@FieldMap HashMap<String, String> queries);
}
