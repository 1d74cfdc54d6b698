/*
 * Covers the code step of phone validation. The test requests an SMS code for a number straight
 * through the validate-phone service and reads the code back from the server's log. It then opens
 * ValidatePhoneActivity at the code step and checks that the no-code link opens the feedback form.
 * Finally it submits the code and waits until DataRepository marks the number validated. The
 * server is started once for the class and shared by its tests.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.activities.FeedbackActivity_;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;

/** The code step of phone validation, hosted by ValidatePhoneActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class InputCodeFragmentTest {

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
    public void theSmsCodeValidatesTheNumberAndNoCodeOpensTheFeedbackForm() throws Exception {
        // The ANDROID_ID and the repository's data are set up before the service call, so the
        // request is made with them in place.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        HashMap<String, Object> request = new HashMap<>();
        request.put("tel", "+40722123456");
        // execute() blocks until the response arrives, so the server has handled the request
        // before its log is read.
        ServiceGenerator.createService(ValidatePhoneService.class).getCode(request).execute();
        String code = null;
        // The prefix is 21 characters ("SMS to " 7, the number 12, ": " 2), so substring(21) is
        // the code. The loop keeps the last match, so the newest SMS wins, and code stays null if
        // none was logged.
        for (String line : Files.readAllLines(Paths.get("target/backend-replacement.log"))) {
            code = line.startsWith("SMS to +40722123456: ") ? line.substring(21) : code;
        }

        ValidatePhoneActivity activity = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        // Moves the activity to the code step as if the request had succeeded; the idle then runs
        // the fragment change before the fragment is read.
        activity.onCodeRequestSuccess("+40722123456", "+40");
        shadowOf(Looper.getMainLooper()).idle();
        InputCodeFragment fragment = (InputCodeFragment) activity.getCurrentFragment();

        shown(fragment.getBinding().noCode).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity_.class.getName(), feedback.getComponent().getClassName());

        fragment.getBinding().input.setText(code);
        fragment.getBinding().input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Up to 50 rounds, each a real 100 ms sleep so work on other threads can finish plus 100
        // ms of looper time for posted callbacks, about 5 seconds in all.
        for (int i = 0; i < 50 && !DataRepository.getInstance().validated; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(DataRepository.getInstance().validated);
        assertEquals("+40722123456", DataRepository.getInstance().phone);
    }
}
