/*
 * Read-only Gson model for an account creation reply, carrying an integer "error" code and a "msg"
 * text.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.SerializedName;

public class CreateAccountResponse
{
    @SerializedName("error")
    private int error;

    @SerializedName("msg")
    private String message;

    public int getError()
    {
        return error;
    }

    public String getMessage()
    {
        return message;
    }
}
