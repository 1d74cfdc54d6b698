/*
 * A single Robolectric test of the trip payment screen. It starts from default payment details
 * with the changed flag cleared, checks that changing the method starts PaymentMethodsActivity_
 * for result with request code 1 and "isPayment" set, then sets a tip and the changed flag on the
 * PaymentDetails singleton, since the picker never runs. After a RESULT_OK is delivered, Continue
 * must finish the screen with RESULT_OK.
 */
package ro.velverex.android.jalriria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.payment.PaymentDetails;

/** The trip's payment screen opens the method picker in payment mode and reports a changed payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class PaymentActivityTest {

    @Test
    public void opensThePickerForThePaymentAndReportsTheChange() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The repository and payment details are set up before the screen is built, because the
        // screen reads them when it starts.
        DataRepository.getInstance().initData(RuntimeEnvironment.getApplication());
        PaymentDetails.getInstance().setDefaultPaymentDetails();
        // Cleared here, so the only change the screen can see is the one set after the picker
        // returns.
        PaymentDetails.getInstance().setPaymentMethodsChanged(false);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();

        shown(activity.findViewById(R.id.btnChangeMethod)).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentMethodsActivity_.class.getName(), picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getBooleanExtra("isPayment", false));
        assertEquals(1, picker.requestCode);

        // The picker's effect is applied directly to the shared singleton, which is where the
        // screen reads it after the result arrives.
        PaymentDetails.getInstance().setTip(15);
        PaymentDetails.getInstance().setPaymentMethodsChanged(true);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        shown(activity.findViewById(R.id.btnContinue)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
