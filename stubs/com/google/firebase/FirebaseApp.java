// Stand-in for Firebase core (com.google.firebase), not served: the default app of this process,
// which the other Firebase stand-ins ask for the application context. No Firebase project or
// service is behind it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                // Unlike Firebase, this needs no prior initializeApp call.
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (application == null) throw new IllegalStateException("no Application in this process");
                instance = new FirebaseApp((Context) application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
