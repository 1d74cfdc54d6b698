/*
 * Checks the connectivity callbacks MRActivityBase gives once a subclass calls useMerlin in
 * onCreate. Starting with no active network counts as one disconnect. A connectivity broadcast
 * with a connected Wi-Fi network then brings one connect. After the activity is paused, a change
 * back to offline is not reported at all. The three abstract methods unrelated to connectivity get
 * empty answers so the activity can be built.
 */
package net.zenvevik.android.baseclasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MRActivityBaseMerlinTest {

    public static class WatchingActivity extends MRActivityBase {
        int connects;
        int disconnects;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called after super.onCreate, so the watching is turned on while the activity is
            // being created.
            useMerlin();
        }

        @Override public ActionBarBase getMRActionBar() { return null; }
        @Override public String getActivityTitle() { return ""; }
        @Override public boolean hasUp() { return false; }
        @Override public void onConnect() { connects++; }
        @Override public void onDisconnect() { disconnects++; }
    }

    @Test
    public void offlineStartIsADisconnectAndChangesArriveOnlyWhileResumed() {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline when the activity starts.
        shadowOf(manager).setActiveNetworkInfo(null);

        ActivityController<WatchingActivity> controller = Robolectric.buildActivity(WatchingActivity.class).setup();
        WatchingActivity activity = controller.get();
        // The main looper is run until idle so that anything queued on it has been delivered
        // before the callbacks are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.disconnects);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow only changes what ConnectivityManager reports; the broadcast is what makes
        // the change known.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.connects);

        controller.pause();
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1: the offline broadcast sent while paused adds no second disconnect.
        assertEquals(1, activity.disconnects);
    }
}
