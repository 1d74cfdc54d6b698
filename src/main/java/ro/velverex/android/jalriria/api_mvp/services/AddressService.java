package ro.velverex.android.jalriria.api_mvp.services;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ro.velverex.android.jalriria.api_mvp.response.GetAddressesResponse;
import ro.velverex.android.jalriria.api_mvp.response.UpdateAddressesResponse;

/**
 * The saved addresses of the account. All three go to syncAddresses.php as form-encoded POST
 * fields; the request's "action" tells them apart.
 */
public interface AddressService {

    /**
     * Void: only success or failure is used, and the body is not read. The map's entries, the
     * action included, become the form fields.
     */
    @FormUrlEncoded
    @POST("syncAddresses.php")
    Call<Void> deleteAddress(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("syncAddresses.php")
    Call<GetAddressesResponse> getAddresses(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("syncAddresses.php")
    Call<UpdateAddressesResponse> updateAddresses(@FieldMap HashMap<String, Object> fields);
}
