// Stand-in for the Facebook SDK (com.facebook, facebook-core/facebook-login 4.x). The served SDK
// loads here, but sign-in and every event call need Facebook's servers, which this host cannot
// reach: a plain sign-in that keeps the success, cancel and error paths reachable.
// A token the stand-in makes at each sign-in; the current one is kept until log-out.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        // Memory only; the SDK persists it too.
        current = token;
    }
}
