/*
 * Feeds a messaging-event intent to CleverInstanceIdService, checks the notification it posts, and
 * then builds MapActivity_ from the notification's saved content intent. A plain message goes to
 * the "push" channel, and the map then starts nothing more. A message whose acme1 JSON has a url
 * goes to the "pushUrl" channel, and the map then starts WebViewActivity_ with that url. A
 * BackendServer runs for the whole class.
 */
package ro.velverex.android.jalriria.features.shared.firebase_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;

/** A push delivered to the service becomes a notification whose tap opens the map (and a URL push its page). */
@RunWith(RobolectricTestRunner.class)
public class CleverInstanceIdServiceTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Each call builds a new service with an intent whose msg is the text and whose acme1 is the
     * given JSON, then returns the last notification posted.
     */
    private Notification deliver(String acme) {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("msg", "Your car is near").putExtra("acme1", acme);
        // The service is created and then started with flags 0 and start id 1.
        Robolectric.buildService(CleverInstanceIdService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    private ActivityController<MapActivity_> tap(Notification notification) {
        // A fixed device id is set and initData is run before the map activity is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        // The saved intent is the one the PendingIntent was made from, and it must target
        // MapActivity_.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MapActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapActivity_.class, intent).setup();
    }

    @Test
    public void aMessageOpensTheMap() {
        Notification notification = deliver("{\"type\":0,\"title\":\"News\"}");
        // The title comes from the acme1 JSON and the content text comes from msg.
        assertEquals("push", notification.getChannelId());
        assertEquals("News", notification.extras.getString("title"));
        assertEquals("Your car is near", shadowOf(notification).getContentText());

        ActivityController<MapActivity_> map = tap(notification);
        assertFalse(map.get().isFinishing());
        assertNull(shadowOf(map.get()).getNextStartedActivity());
    }

    @Test
    public void aUrlMessageOpensItsPage() {
        // With a url and external set to 0, the channel is "pushUrl" and the same url reaches
        // WebViewActivity_ as its "url" extra.
        Notification notification = deliver("{\"type\":0,\"url\":\"https://127.0.0.1/offer\",\"external\":0}");
        assertEquals("pushUrl", notification.getChannelId());

        Intent page = shadowOf(tap(notification).get()).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1/offer", page.getStringExtra("url"));
    }
}
