package ro.velverex.android.jalriria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.core.DataRepository;

/** Screens against the backend stand-in, with the data the splash prepares before any screen opens. */
public abstract class BackendScreenTest {

    protected static BackendServer backend;

    /**
     * One backend serves every test in the class and is stopped after the last one.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0, 0);
        backend.pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void initDataAsTheSplashDoes() {
        // Every device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1b7d4e6a08");
        // Runs after ANDROID_ID is set, so the repository starts from a device that has one.
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the answer from the backend has reached the screen. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 25 ms so the backend's thread can answer, then runs what that answer
        // posted to the main looper. 600 rounds give about 15 s before the final assert fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
