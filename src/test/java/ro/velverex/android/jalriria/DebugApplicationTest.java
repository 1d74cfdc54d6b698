/*
 * Checks, under Robolectric, the application object the manifest names and what a repeated start
 * of the data repository keeps. The first test compares the static accessors with the running
 * application and looks up each notification channel by its id. The second runs initData on two
 * repository instances against the same settings, then compares the device id and the
 * clean-install flag.
 */
package ro.velverex.android.jalriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.jalriria.sdk.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class DebugApplicationTest {

    @Test
    public void theManifestsApplicationSetsUpWhatTheScreensNeed() {
        DebugApplication app = (DebugApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DebugApplication.getInstance());
        assertSame(app.getApplicationContext(), DebugApplication.getAppContext());
        assertNotNull(DataRepository.getInstance());
        assertNotNull(DataManager.getServiceParams());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each id is also the assertion message, so a failure names the channel that
        // getNotificationChannel could not find.
        for (String channel : new String[]{"general", "push", "pushUrl", "taxiService", UiUtils.NOTIFICATION_CHANNEL_ID}) {
            assertNotNull(channel, notifications.getNotificationChannel(channel));
        }
    }

    @Test
    public void aLaterStartKeepsTheDeviceIdAndIsNoCleanInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // Every device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e8d2b7c1a9f4036");
        DataRepository.getInstance().initData(context);
        String deviceId = DataManager.getAppParams().getDeviceID();

        // A fresh repository from initInstance reads the same context a second time, as a later
        // app start would, so the device id of the first run must come back and the start must not
        // count as a clean install.
        DataRepository later = DataRepository.initInstance();
        later.initData(context);

        assertFalse(later.isCleanInstall());
        assertEquals(deviceId, DataManager.getAppParams().getDeviceID());
    }
}
