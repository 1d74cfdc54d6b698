package ro.velverex.android.jalriria.features.shared.go_billing;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an invoice request: error 0 means the invoice was sent, and message is the text to
 * show either way.
 */
public class BillingResponse {

    /**
     * Gson leaves this 0 when the key is missing, which reads as success.
     */
    @SerializedName("error")
    private int error;

    @SerializedName("message")
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
