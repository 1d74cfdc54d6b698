/*
 * Holds the two login fields. The setters return this, so both can be set in one chain, e.g. new
 * LoginModel().setEmail(e).setPassword(p).
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

/**
 * What the user typed in the login form.
 */
public class LoginModel {

    /**
     * Null until it is set; nothing here checks the format or whether the value is empty.
     */
    private String email;

    private String password;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public LoginModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public LoginModel setPassword(String password) {
        this.password = password;
        return this;
    }
}
