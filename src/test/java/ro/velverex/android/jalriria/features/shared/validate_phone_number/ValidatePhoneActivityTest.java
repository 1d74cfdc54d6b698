/*
 * Walks the phone-number form end to end. Picking Romania in the flag list sets the +40 prefix,
 * and a submit without a number shows the phone error. A filled form moves to the code step, where
 * a wrong code shows the server's error in a dialog. The right code finishes the activity with
 * RESULT_OK and stores the national number. The SMS code is read from the server's log, as in
 * InputCodeFragmentTest.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velverex.android.jalriria.BackendScreenTest;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.FlagListActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsDataRepository;
import ro.velverex.android.jalriria.databinding.FragmentInputCodeBinding;
import ro.velverex.android.jalriria.databinding.FragmentPhoneNumberBinding;
import ro.velverex.android.jalriria.models.NumberFlag;

@RunWith(RobolectricTestRunner.class)
public class ValidatePhoneActivityTest extends BackendScreenTest {

    @Test
    public void aCountryFromTheFlagListAndTheSmsCodeValidateTheNumberAWrongCodeShowsTheError() throws Exception {
        new TermsDataRepository().acceptTerms(); // at the first start, in the onboarding
        ActivityController<ValidatePhoneActivity> controller = Robolectric.buildActivity(ValidatePhoneActivity.class).setup();
        ValidatePhoneActivity activity = controller.get();
        FragmentPhoneNumberBinding form = ((ValidatePhoneFragment) activity.getCurrentFragment()).getBinding();

        shown(form.phone.findViewById(R.id.flag)).performClick();
        // The flag list is started for a result, so the test builds it from the recorded intent
        // and later hands its result back with receiveResult.
        Intent flagList = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FlagListActivity_.class.getName(), flagList.getComponent().getClassName());
        FlagListActivity_ flags = Robolectric.buildActivity(FlagListActivity_.class, flagList).setup().get();
        // The list is the first child of the flag list's content view.
        ListView list = (ListView) ((ViewGroup) flags.findViewById(android.R.id.content)).getChildAt(0);
        int romania = 0;
        // Searches by prefix rather than a fixed index, so the order of the flags does not matter.
        while (!"+40".equals(((NumberFlag) list.getAdapter().getItem(romania)).prefix)) {
            romania++;
        }
        // setSelection scrolls the row into view. A ListView holds children only for visible rows,
        // so the child index is the adapter position minus the first visible position; for
        // example, position 150 with 145 first visible is child 5.
        list.setSelection(romania);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown(list.getChildAt(romania - list.getFirstVisiblePosition())).performClick();
        assertTrue(flags.isFinishing());
        // Passes back the flag list's own result code and intent, as the framework would when it
        // closes.
        shadowOf(activity).receiveResult(flagList, shadowOf(flags).getResultCode(), shadowOf(flags).getResultIntent());
        assertEquals("+40", form.phone.getPrefix());

        shown(form.continueButton).performClick();
        assertEquals(activity.getString(R.string.new_user_phone_error),
                ((EditText) form.phone.findViewById(R.id.phone_et)).getError().toString());
        form.firstName.setText("Ana");
        form.lastName.setText("Pop");
        ((EditText) form.phone.findViewById(R.id.phone_et)).setText("722123456");
        shown(form.continueButton).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof InputCodeFragment);

        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/backend-replacement.log"))) {
            code = line.startsWith("SMS to +40722123456: ") ? line.substring(21) : code;
        }
        FragmentInputCodeBinding input = ((InputCodeFragment) activity.getCurrentFragment()).getBinding();
        // Picks whichever of 0000 and 0001 differs from the real code, so the submitted code is
        // always wrong.
        input.input.setText(code.equals("0000") ? "0001" : "0000");
        input.input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The progress dialog shown during the check stays the latest alert until the answer
        // comes, so waiting for a non-progress dialog waits for the reply.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("The code is not valid."));

        input.input.setText(code);
        input.input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The number is stored without the +40 prefix.
        assertEquals("722123456", DataRepository.getInstance().tel);
    }
}
