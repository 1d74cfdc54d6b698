/*
 * Shows the app's screens without a device. main starts a BackendServer and points the app at it,
 * then runs Host through JUnitCore so that the RobolectricTestRunner builds the app's sandbox.
 * Host builds the launcher activity and gives it time to settle. It then prints the texts on
 * screen and moves on to the first activity that one started, up to five in a row. main prints any
 * failure traces and exits with 0 only when the run succeeded.
 */
package ro.velverex.android.jalriria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

/**
 * Runs the app against the backend stand-in: starts the stand-in, points the app's hosts at it,
 * then lets Robolectric host the app (the Application from the manifest, the launcher activity,
 * the main looper), prints the activity shown and its visible texts, follows each activity it
 * starts the same way, and stops both.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, which reads this property when it
        // sets up its Android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Stays 1 unless the run finishes and succeeds, so a failed start exits nonzero just like
        // failed tests.
        int status = 1;
        try {
            BackendServer backend = BackendServer.start(0, 0);
            backend.pointAppHere();
            // Host goes through JUnitCore because only its RobolectricTestRunner provides the
            // Application, package manager and main looper that run() uses.
            Result result = new JUnitCore().run(Host.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            backend.stop();
            status = result.wasSuccessful() ? 0 : 1;
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        System.out.flush();
        // System.exit ends the JVM even while threads of the server or of Robolectric are still
        // running.
        System.exit(status);
    }

    /** The host's part, run by Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            Application application = RuntimeEnvironment.getApplication();
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            // Shown when the manifest names no launcher activity or the launcher's class cannot be
            // loaded.
            Class<? extends Activity> shown = TheEndActivity.class;
            if (launch == null) {
                System.out.println("The manifest names no launcher activity yet; showing " + shown.getName());
            } else {
                try {
                    shown = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println(launch.getComponent().getClassName() + " is not in the build yet; showing " + shown.getName());
                }
            }
            // A device has an ANDROID_ID; Robolectric's settings start without one.
            Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0d9b3f2468");
            // The first activity gets the launch intent, which is null when there is no launcher;
            // each later activity gets the intent that started it.
            Intent intent = launch;
            // Shows the launcher, then each activity the one shown starts, as the system would.
            for (int hop = 0; hop < 5 && shown != null; hop++) {
                // setup takes the activity through create, start and resume with that intent.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(shown, intent).setup();
                // Fifty rounds advance the looper's clock by 200 ms each, 10 s in all, and sleep
                // 100 ms of real time each, 5 s in all. This lets both delayed posts and work on
                // other threads, such as network replies, finish before the screen is read.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(100);
                }
                Activity activity = controller.get();
                System.out.println("Activity shown: " + activity.getClass().getName());
                System.out.println("Visible texts:");
                printTexts(activity.getWindow().getDecorView());
                // Cleared so the loop ends unless the activity started another with an explicit
                // component; only the first such intent is followed, and every one is printed.
                shown = null;
                for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    System.out.println("It started: " + next);
                    if (shown == null && next.getComponent() != null) {
                        shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        intent = next;
                    }
                }
                // Each activity is taken down before the next is built, so at most one is alive at
                // a time.
                controller.pause().stop().destroy();
            }
        }

        private static void printTexts(View view) {
            // isShown is false when this view or any ancestor is not visible, so a hidden subtree
            // is skipped as a whole.
            if (!view.isShown()) {
                return;
            }
            // Empty texts are left out; EditText and Button extend TextView, so their texts are
            // printed too.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
