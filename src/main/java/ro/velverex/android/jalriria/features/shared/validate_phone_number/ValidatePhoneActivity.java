/*
 * Hosts the phone-validation flow. It starts on the phone form fragment, and when that form
 * reports a successful code request it pushes the code-entry fragment on top with the phone and
 * prefix. Policy and terms screens go onto the back stack, so back returns to the form. A "no
 * code" press opens the feedback screen prefilled with the stored email and phone.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.FeedbackActivity_;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PolicyFragment;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsFragment;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;

public class ValidatePhoneActivity extends TranslucentActivity implements InputCodeContract.FragmentListener, ValidatePhoneContract.FragmentListener {

    public static void open(AppCompatActivity activity) {
        Intent intent = new Intent(activity, ValidatePhoneActivity.class);
        activity.startActivity(intent);
    }

    public static void openForResult(AppCompatActivity activity) {
        Intent intent = new Intent(activity, ValidatePhoneActivity.class);
        // Callers receive request code 10000 in their onActivityResult. The result is RESULT_OK
        // only if a code request succeeded while this activity was open.
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    public void onCodeRequestSuccess(String phone, String prefix) {
        setResult(RESULT_OK);
        addFragmentToBackStack(InputCodeFragment.newInstance(phone, prefix), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second form.
        if (savedInstanceState == null) {
            replaceFragment(ValidatePhoneFragment.newInstance(), true);
        }
    }

    @Override
    public void onNoCodePressed() {
        AnalyticsHelper.sendEvent("ui_action", "button_press", "didntReceiveCode");
        Intent intent = new Intent(this, FeedbackActivity_.class);
        intent.putExtra("email", DataRepository.getInstance().email);
        // Combined with the bracket added below, the message reads "[" + problem text + "] " +
        // phone, e.g. "[Problem text] 123".
        String text = getResources().getString(R.string.receiveCodeProblem) + "] " + DataRepository.getInstance().phone;
        intent.putExtra("message", "[" + text);
        startActivity(intent);
    }

    @Override
    public void onPolicyPressed() {
        addFragmentToBackStack(PolicyFragment.newInstance(), true);
    }

    @Override
    public void onTermsPressed() {
        addFragmentToBackStack(TermsFragment.newInstance(), true);
    }

    @Override
    public void onValidationComplete() {
        getPresenter().checkTerms();
    }
}
