package ro.velverex.android.jalriria.features.shared.permissions_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsDataRepository;

@RunWith(RobolectricTestRunner.class)
public class PermissionsInfoActivityTest {

    @Test
    public void showsItsFragmentWhoseConfirmClosesTheScreenWithOk() {
        PermissionsInfoActivity activity = Robolectric.buildActivity(PermissionsInfoActivity.class).setup().get();

        PermissionsInfoFragment fragment = (PermissionsInfoFragment) activity.getCurrentFragment();
        assertEquals(View.GONE, activity.getBinding().closeButton.getVisibility());
        fragment.getBinding().confirm.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTermsCheckOpensTheOnboardingUntilTheTermsAreAccepted() {
        PermissionsInfoActivity activity = Robolectric.buildActivity(PermissionsInfoActivity.class).setup().get();

        activity.getPresenter().checkTerms();
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        new TermsDataRepository().acceptTerms();
        activity.getPresenter().checkTerms();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
