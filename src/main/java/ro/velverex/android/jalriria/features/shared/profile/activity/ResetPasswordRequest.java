package ro.velverex.android.jalriria.features.shared.profile.activity;

import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

/**
 * Asks the server to send a password reset to the given email.
 */
public class ResetPasswordRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    public ResetPasswordRequest() {
        super();
    }

    /**
     * Returns this so calls can chain. A null email leaves the key out, since Gson skips null
     * fields by default.
     */
    public ResetPasswordRequest setEmail(String email) {
        this.email = email;
        return this;
    }
}
