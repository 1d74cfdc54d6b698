/*
 * Checks how the map screen handles a migration answer from the fleet message screen. After the
 * result arrives the map shows a confirmation dialog, and its positive button puts account data on
 * the clipboard and starts a view intent. The test delivers the result directly through
 * Robolectric, then alternates sleeping and advancing the main looper's clock until the clipboard
 * fills.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.fleet_motd.FleetMotdActivity;

/** The fleet page's migration answer: the map asks, and on yes puts the account data on the clipboard and opens the store. */
@RunWith(RobolectricTestRunner.class)
public class FreeNowMigrationTest {

    @Test
    public void yesCopiesTheAccountAndOpensTheStore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DataRepository.getInstance().initData(app);
        DataRepository.getInstance().firstName = "Ana";
        MapActivity_ map = Robolectric.buildActivity(MapActivity_.class).setup().get();

        Intent motd = new Intent(map, FleetMotdActivity.class);
        map.startActivityForResult(motd, 8);
        // receiveResult hands the map the result of the request started just above, with the
        // migration action as the returned intent.
        shadowOf(map).receiveResult(motd, Activity.RESULT_OK, new Intent(FleetMotdActivity.ACTION_FREENOW_MIGRATION));
        // Drains Robolectric's queue of started activities, the fleet screen among them, so the
        // check at the end sees only what the positive button starts.
        while (shadowOf(map).getNextStartedActivity() != null) {
        }
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        shown(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Up to 30 rounds of a 100 ms sleep plus 100 ms of looper time, about three seconds in
        // all; idleFor also runs main-thread work that was posted with a delay.
        for (int i = 0; i < 30 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty());
        assertEquals(Intent.ACTION_VIEW, shadowOf(map).getNextStartedActivity().getAction());
    }
}
