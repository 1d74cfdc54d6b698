/*
 * Carries a Facebook login outcome from SignupFragment to the presenter and SignupDataRepository.
 * The setters return the same instance for chaining; the code shown only fills the LoginResult,
 * which doFacebookLogin reads.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import com.facebook.login.LoginResult;

public class SignupMessage {
    private LoginResult loginResult;
    private Exception exception;

    public Exception getException() {
        return exception;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public SignupMessage setException(Exception exception) {
        this.exception = exception;
        return this;
    }

    public SignupMessage setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
        return this;
    }
}
