/*
 * Checks two ways the permissions screen closes with RESULT_OK. One is the confirm button of its
 * fragment. The other is the presenter's terms check: it starts OnboardingActivity for a result,
 * that activity loads the privacy page and finishes when the page closes it, and its result is
 * handed back by hand.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingFragment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsInfoActivityTest {

    @Test
    public void showsItsFragmentWhoseConfirmClosesTheScreenWithOk() {
        PermissionsInfoActivity activity = Robolectric.buildActivity(PermissionsInfoActivity.class).setup().get();

        PermissionsInfoFragment fragment = (PermissionsInfoFragment) activity.getCurrentFragment();
        // The close button is hidden, so confirming is the only way shown to leave the screen.
        assertEquals(View.GONE, activity.getBinding().closeButton.getVisibility());
        shown(fragment.getBinding().confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTermsCheckOpensTheOnboardingUntilTheTermsAreAccepted() {
        PermissionsInfoActivity activity = Robolectric.buildActivity(PermissionsInfoActivity.class).setup().get();

        activity.getPresenter().checkTerms();
        // The onboarding screen is started for a result, so it is taken from the for-result queue.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        OnboardingFragment page = (OnboardingFragment) onboarding.getCurrentFragment();
        // The page is the user privacy index with the fallback flag as its first query parameter.
        assertTrue(shadowOf(page.getBinding().webView).getLastLoadedUrl().contains("/userPrivacy/index.php?fallback=1&"));
        // The page's script calls Android.closeView() once the user accepts.
        page.closeView();
        assertTrue(onboarding.isFinishing());
        // Robolectric doesn't deliver results between separately built activities, so the
        // onboarding result is passed back by hand, with no data.
        shadowOf(activity).receiveResult(started, shadowOf(onboarding).getResultCode(), null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
