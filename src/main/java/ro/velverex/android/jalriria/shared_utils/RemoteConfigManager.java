/*
 * Wraps Firebase Remote Config: the constructor loads in-app defaults from an XML resource and
 * builds settings with a short minimum fetch interval. init applies those settings, then fetches
 * and activates remote values, and reports back through RemoteConfigListener.
 */
package ro.velverex.android.jalriria.shared_utils;

import android.support.annotation.NonNull;
import android.support.annotation.XmlRes;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    /**
     * Seconds between allowed fetches, passed to setMinimumFetchIntervalInSeconds.
     */
    private static final int MIN_FETCH_INTERVAL_DEV = 5;
    private FirebaseRemoteConfig remoteConfig;
    private FirebaseRemoteConfigSettings remoteConfigSettings;

    public RemoteConfigManager(@XmlRes int xmlRes) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults stay readable even when a remote fetch never succeeds.
        remoteConfig.setDefaults(xmlRes);

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Settings are only built here; they take effect when init calls setConfigSettingsAsync.
        builder.setMinimumFetchIntervalInSeconds(MIN_FETCH_INTERVAL_DEV);

        remoteConfigSettings = builder.build();
    }

    public void init(final RemoteConfigListener listener) {
        // Construction must come first, since it builds the settings applied here.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Runs once the settings task finishes, whether it succeeded or failed, so
                        // the fetch is always attempted.
                        remoteConfig.fetchAndActivate()
                                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Boolean> task) {
                                        // Passes the config object, which still holds the XML
                                        // defaults if nothing new was activated.
                                        listener.onInitReady(remoteConfig);
                                    }
                                })

                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On a failed fetch the listener receives null, so
                                        // implementations must check for it.
                                        listener.onInitReady(null);
                                    }
                                })

                                .addOnCanceledListener(new OnCanceledListener() {
                                    @Override
                                    public void onCanceled() {
                                        // A cancelled fetch still hands over the config with its
                                        // current values.
                                        listener.onInitReady(remoteConfig);
                                    }
                                });
                    }
                });
    }

    public interface RemoteConfigListener {
        void onInitReady(FirebaseRemoteConfig remoteConfig);
    }
}
