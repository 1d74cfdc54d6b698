/*
 * Drives the sign-up screen through its form. A first submit with bad input must put an error on
 * each of the four fields. A valid submit must move to the wait-for-validation step, and that
 * step's login button must finish the activity with RESULT_OK and leave the entered email in the
 * shared DataRepository. A second test calls the sign-up repository's sync login directly and
 * waits until its listener's onError receives the refusal.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.BackendScreenTest;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.databinding.FragmentSignupBinding;
import ro.velverex.android.jalriria.databinding.FragmentWaitForValidationBinding;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest extends BackendScreenTest {

    @Test
    public void theFormShowsItsErrorsThenCreatesTheAccountWhoseLoginEndsTheScreen() throws Exception {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        FragmentSignupBinding form = ((SignupFragment) activity.getCurrentFragment()).getBinding();
        // First and last name stay empty, the email has no @ and the five-character password is
        // too short, so each of the four fields gets its own error.
        form.email.setText("not-an-email");
        form.password.setText("abcde");
        shown(form.continueButton).performClick();
        assertEquals(activity.getString(R.string.new_user_first_name_error), form.firstName.getError().toString());
        assertEquals(activity.getString(R.string.new_user_last_name_error), form.lastName.getError().toString());
        assertEquals(activity.getString(R.string.emailEmptyError), form.email.getError().toString());
        assertEquals(activity.getString(R.string.passwordTooSmall), form.password.getError().toString());

        form.firstName.setText("Ana");
        form.lastName.setText("Pop");
        form.email.setText("ana.signup@example.com");
        // Seven characters pass the length check that five failed.
        form.password.setText("secret1");
        shown(form.continueButton).performClick();
        // The step change is not asserted right away; waitFor polls until the wait-for-validation
        // fragment is current.
        waitFor(() -> activity.getCurrentFragment() instanceof WaitForValidationFragment);

        shown(((FragmentWaitForValidationBinding) ((WaitForValidationFragment) activity.getCurrentFragment()).getBinding()).login).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ana.signup@example.com", DataRepository.getInstance().email);
    }

    @Test
    public void aSyncLoginTheBackendRefusesReachesTheListenerAsAnError() throws Exception {
        // The AtomicReference carries the error out of the callback, which may run on another
        // thread, and while it stays null waitFor keeps polling.
        AtomicReference<Error> refused = new AtomicReference<>();
        new SignupDataRepository().doSyncLogin(new SignupContract.DataRepositorySyncLoginListener() {
            @Override
            public void onError(Error error) {
                refused.set(error);
            }
        });
        waitFor(() -> refused.get() != null);
    }
}
