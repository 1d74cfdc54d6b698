// Stand-in for the Facebook SDK (com.facebook, facebook-core/facebook-login 4.x). The served SDK
// loads here, but sign-in and every event call need Facebook's servers, which this host cannot
// reach: a plain sign-in that keeps the success, cancel and error paths reachable.
// Results reach the callbacks straight from the sign-in dialog, so no activity result is one of
// this manager's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
