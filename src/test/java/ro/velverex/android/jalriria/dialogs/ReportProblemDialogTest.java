/*
 * Sends a problem report from ReportProblemDialog to a BackendServer started once for the class.
 * It then checks that the dialog closes and that the server log holds both the order id and the
 * message. DataRepository is initialised first with a fixed ANDROID_ID. The report goes over a
 * real call, so the test polls with real sleeps while advancing the main looper.
 */
package ro.velverex.android.jalriria.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

/** A problem report reaches the backend stand-in with its order, and only then closes the sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class ReportProblemDialogTest {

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

    @Test
    public void sendsTheReportWithItsOrder() throws Exception {
        // The device id is set before initData runs, so the repository is initialised with a known
        // id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        // The order id 4711 is what the log check below searches for, as a quoted order_id field.
        ReportProblemDialog dialog = new ReportProblemDialog(activity, false, "4711");
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edtMessage)).setText("The driver took a long way round");
        // The looper is idled after the text is set and before Send is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shown(dialog.findViewById(R.id.btnSend)).performClick();

        // The loop runs up to 50 rounds of 100 ms, about five seconds. The sleep gives the call
        // real time to progress, and idleFor advances the main looper so that posted work,
        // including the dismissal, can run.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(dialog.isShowing());
        boolean received = false;
        // It is enough for any one log line to contain both the order id field and the message
        // text.
        for (String line : Files.readAllLines(Paths.get("target/backend-replacement.log"))) {
            received |= line.contains("\"order_id\":\"4711\"") && line.contains("long way round");
        }
        assertTrue(received);
    }
}
