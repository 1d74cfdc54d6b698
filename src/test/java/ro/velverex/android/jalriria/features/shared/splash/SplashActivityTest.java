/*
 * Launches the splash the way the home screen does and follows where it goes. Without remote
 * config it ends at TheEndActivity. With the thanks-for-trying flag cleared it shows onboarding,
 * and once onboarding returns RESULT_OK and the GPS reports a fix, it opens the map with the
 * companies loaded. The third test stops the server first, expects a retry dialog, then restarts
 * the server on the same port and retries into onboarding. device() gives each test a fresh
 * server, a fixed ANDROID_ID and the fine-location permission, and stopBackend() shuts the server
 * down afterwards.
 */
package ro.velverex.android.jalriria.features.shared.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity_;
import ro.velverex.android.jalriria.activities.SplashActivity_;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;
import ro.velverex.android.jalriria.models.TaxiCompany;

/** The launcher splash, started from the manifest's launch intent, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendServer backend;

    @Before
    public void device() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives the app the same device identifier on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0d9b3f2468");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopBackend() {
        // Guards against device() having failed before the server was assigned.
        if (backend != null) {
            backend.stop();
        }
    }

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Asserting on the manifest's launch intent proves SplashActivity is the launcher entry,
        // and passing that same intent to buildActivity starts it as a real launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Runs the main looper and the app's threads, without moving the clock; the GPS reports the fix, if any. */
    private static void runUntil(BooleanSupplier done, Location fix) throws InterruptedException {
        // Runs at most 600 passes with a 25 ms sleep each, about 15 seconds of real time, and then
        // returns silently, so the caller's next assertion fails. idle runs only tasks already
        // due. The fix is sent again on every pass, so it is not lost if the app starts listening
        // late.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            if (fix != null) {
                LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
                shadowOf(gps).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String nextStarted(SplashActivity splash, Location fix) throws InterruptedException {
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, fix);
        // peek leaves the intent in place while waiting; get removes it, so the next call sees the
        // following start.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutRemoteConfigTheLauncherEndsAtTheEnd() throws Exception {
        SplashActivity splash = launch();
        // Unlike runUntil, this advances the looper clock by 2.5 seconds, so delayed work the
        // splash posted comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(TheEndActivity.class.getName(), nextStarted(splash, null));
        assertTrue(splash.isFinishing());
        // The older splash, which skips the check, can't be started.
        assertThrows(PackageManager.NameNotFoundException.class, () -> splash.getPackageManager().getActivityInfo(new ComponentName(splash, SplashActivity_.class), 0));
    }

    @Test
    public void behindTheCheckTheStartupSettingsLandAndTheMapIsNext() throws Exception {
        SplashActivity splash = launch();
        // Clearing the flag steers the startup to onboarding instead of the end screen, as the
        // next assertion shows.
        DataManager.getServiceParams().setCleverThanksForTrying(false);
        assertEquals(OnboardingActivity.class.getName(), nextStarted(splash, null));
        // Hands the splash onboarding's RESULT_OK as if the user had finished it; only then does
        // the map follow.
        shadowOf(splash).receiveResult(new Intent(splash, OnboardingActivity.class), Activity.RESULT_OK, null);

        // Central Bucharest; nextStarted feeds this fix to the GPS on every pass until the map
        // activity starts.
        Location bucharest = new Location(LocationManager.GPS_PROVIDER);
        bucharest.setLatitude(44.4268);
        bucharest.setLongitude(26.1025);
        assertEquals(MapActivity_.class.getName(), nextStarted(splash, bucharest));
        List<String> companies = new ArrayList<>();
        for (TaxiCompany company : DataRepository.getInstance().companies) {
            companies.add(company.getName());
        }
        assertEquals(Arrays.asList("Alfa Taxi", "Beta Cab"), companies);
    }

    @Test
    public void backendDownShowsTheRetryDialog() throws Exception {
        // The port is read before stopping so that the replacement server can listen where the app
        // already points.
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop();
        SplashActivity splash = launch();
        DataManager.getServiceParams().setCleverThanksForTrying(false);
        // With the server down, the splash shows an AlertDialog whose positive button reads Retry.
        runUntil(() -> ShadowDialog.getLatestDialog() != null, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.dialog_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Restarting before the click lets the retried request succeed, so the splash moves on to
        // onboarding.
        backend = BackendServer.start(port, 0);
        shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        assertEquals(OnboardingActivity.class.getName(), nextStarted(splash, null));
    }
}
