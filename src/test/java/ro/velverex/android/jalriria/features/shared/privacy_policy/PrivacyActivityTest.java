/*
 * Opens PrivacyActivity with each screen type passed as the int extra "type". For each one it
 * checks the fragment class, the title from string resources and the path of the page its web view
 * loaded. An activity built without the extra must fail with IllegalArgumentException.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;

/** Each privacy screen type shows its own title and page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class PrivacyActivityTest {

    /**
     * Builds the screen for one type and returns the fragment it shows, after idling so the
     * fragment's work has run.
     */
    private BasePrivacyFragment open(PrivacyActivity.ScreenType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type.toInt());
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (BasePrivacyFragment) activity.getCurrentFragment();
    }

    @Test
    public void policyAndSettingsLoadTheirOwnPages() {
        // A fixed ANDROID_ID is set and the repository initialised before any screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());

        BasePrivacyFragment policy = open(PrivacyActivity.ScreenType.POLICY);
        assertTrue(policy instanceof PolicyFragment);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drawer_privacy), policy.getBinding().title.getText().toString());
        // The repository keeps the fallback address of its first use (a static), so the paths are checked.
        assertTrue(shadowOf(policy.getBinding().webView).getLastLoadedUrl().contains("/client/terms/personal_data.php?fallback=1&"));

        BasePrivacyFragment settings = open(PrivacyActivity.ScreenType.SETTINGS);
        assertTrue(settings instanceof PrivacySettingsFragment);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drawer_privacy_settings), settings.getBinding().title.getText().toString());
        String loaded = shadowOf(settings.getBinding().webView).getLastLoadedUrl();
        // The settings page must also carry a lang parameter after the other query parameters.
        assertTrue(loaded, loaded.contains("/userPrivacy/privacy_settings.php?fallback=1&") && loaded.contains("&lang="));

        // Without the type extra, setting up the activity throws.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(PrivacyActivity.class).setup());
    }
}
