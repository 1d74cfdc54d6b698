/*
 * Gson model for a login reply: the session token, the account's names, email and profile picture,
 * the "fbid" and "accid" identifiers, an integer "login" result with its message, and two integer
 * flags. Every field carries @Expose, so it is still mapped when the Gson instance is set to
 * honour only exposed fields. Only showTnc can be changed after parsing.
 */
package ro.velverex.android.jalriria.api_mvp.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("fbid")
    private String fbid;

    @Expose
    @SerializedName("accid")
    private long accid;

    @Expose
    @SerializedName("login")
    private int login;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("profile_pic")
    private String profilePic;

    /**
     * Starts at 1, so a reply without "show_tnc" still reads as 1; newAccount likewise stays 0
     * when its key is absent.
     */
    @Expose
    @SerializedName("show_tnc")
    private int showTnc = 1;

    @Expose
    @SerializedName("new_account")
    private int newAccount = 0;

    public long getAccid()
    {
        return accid;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFbid()
    {
        return fbid;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public int getLogin()
    {
        return login;
    }

    public String getMessage()
    {
        return message;
    }

    public int getNewAccount()
    {
        return newAccount;
    }

    public String getProfilePic()
    {
        return profilePic;
    }

    public int getShowTnc()
    {
        return showTnc;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * Returns this so the call can be chained.
     */
    public LoginResponse setShowTnc(int showTnc)
    {
        this.showTnc = showTnc;
        return this;
    }
}
