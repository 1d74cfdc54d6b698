// Stand-in for the Facebook SDK (com.facebook, facebook-core/facebook-login 4.x). The served SDK
// loads here, but sign-in and every event call need Facebook's servers, which this host cannot
// reach: a plain sign-in that keeps the success, cancel and error paths reachable.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
