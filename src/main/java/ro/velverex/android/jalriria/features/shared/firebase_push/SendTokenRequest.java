/*
 * Extends BaseRequest with a registration token serialized as "registration_id"; the setter
 * returns this so calls can be chained.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class SendTokenRequest extends BaseRequest {

    @SerializedName("registration_id")
    private String registerToken;

    public String getRegisterToken() {
        return registerToken;
    }

    public SendTokenRequest setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
        return this;
    }
}
