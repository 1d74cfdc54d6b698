/*
 * Gson model for a validation code reply, read from upper-case "ERROR", "MSG" and "TEL" keys plus
 * a lower-case "show_tnc" flag.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

public class ValidationCodeResponse {

    @SerializedName("ERROR")
    private int error;

    @SerializedName("MSG")
    private String message;

    @SerializedName("TEL")
    private String phone;

    /**
     * Defaults to 1 when the key is missing and, unlike the other fields, has no setter.
     */
    @SerializedName("show_tnc")
    private int showTnc = 1;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public int getShowTnc() {
        return showTnc;
    }

    /**
     * These setters return this, so a reply can be built by chaining.
     */
    public ValidationCodeResponse setError(int error) {
        this.error = error;
        return this;
    }

    public ValidationCodeResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public ValidationCodeResponse setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
