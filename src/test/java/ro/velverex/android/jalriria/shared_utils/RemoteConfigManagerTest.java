/*
 * Runs RemoteConfigManager.init with the bundled defaults and no Firebase service, recording each
 * config the listener receives so their count, order and values can be checked.
 */
package ro.velverex.android.jalriria.shared_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.R;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void withoutAFirebaseServiceTheLastAnswerIsAFailedFetch() {
        // Keeps every callback in arrival order, so a second call shows up as a second entry.
        final List<FirebaseRemoteConfig> answers = new ArrayList<>();
        new RemoteConfigManager(R.xml.remote_config_defaults).init(new RemoteConfigManager.RemoteConfigListener() {
            @Override
            public void onInitReady(FirebaseRemoteConfig remoteConfig) {
                answers.add(remoteConfig);
            }
        });
        // Idling the main looper first lets callbacks posted to it run before the answers are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        // First the completion with the defaults, then the failure, which the splash turns into
        // the thanks-for-trying end screen.
        assertEquals(2, answers.size());
        assertNotNull(answers.get(0));
        // The flag reads false from the defaults resource.
        assertFalse(answers.get(0).getBoolean("clever_thanks_for_trying"));
        assertNull(answers.get(1));
    }
}
