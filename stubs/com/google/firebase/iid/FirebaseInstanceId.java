// Stand-in for Firebase Instance ID (com.google.firebase.iid), served only for AndroidX: the id and
// token are made once per installation on the device; no message service is behind them.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static FirebaseInstanceId instance;
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = stored("id", 8);
        final String token = id + ":" + stored("token", 96);
        // Complete on return, unlike Firebase, which fetches the token from its servers first.
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        source.setResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
        return source.getTask();
    }

    /** A random URL-safe value of the given byte length, made on first use and kept. */
    private synchronized String stored(String key, int bytes) {
        String value = prefs.getString(key, null);
        if (value == null) {
            byte[] random = new byte[bytes];
            new SecureRandom().nextBytes(random);
            value = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
