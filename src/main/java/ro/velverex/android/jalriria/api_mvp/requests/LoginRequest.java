/*
 * Holds a token, an email and a password for login, plus a terms-accepted flag; every setter
 * returns this so fields can be set in a chain.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class LoginRequest extends BaseRequest {

    @Expose
    @SerializedName("fbtoken")
    private String facebookToken;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("pass")
    private String password;

    @SerializedName("tnc_accepted")
    private int tncAccepted = 1;

    public LoginRequest(){
        super();
    }

    public LoginRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public LoginRequest setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
        return this;
    }

    public LoginRequest setPass(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setTncAccepted(int tncAccepted) {
        this.tncAccepted = tncAccepted;
        return this;
    }
}
