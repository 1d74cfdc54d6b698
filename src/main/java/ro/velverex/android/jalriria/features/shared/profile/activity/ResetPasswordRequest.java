package ro.velverex.android.jalriria.features.shared.profile.activity;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

/**
 * Asks for a password reset of the account with this e-mail address.
 */
public class ResetPasswordRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    public ResetPasswordRequest setEmail(String email) {
        this.email = email;
        return this;
    }
}
