package ro.velverex.android.jalriria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;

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
        for (String channel : new String[]{"general", "push", "pushUrl", "taxiService", UiUtils.NOTIFICATION_CHANNEL_ID}) {
            assertNotNull(channel, notifications.getNotificationChannel(channel));
        }
    }
}
