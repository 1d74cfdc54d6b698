/*
 * Gson target for the reset-password reply; only its message is read, and the user sees it.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
