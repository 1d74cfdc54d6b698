/*
 * Hosts the sign-up flow: it creates one Facebook CallbackManager, shows the sign-up form on first
 * creation, and swaps in other screens as the form reports events through FragmentListener.
 * Activity results are forwarded into the callback manager, so Facebook login results reach the
 * callback that SignupFragment registers on it.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;

import ro.velverex.android.jalriria.features.shared.privacy_policy.PolicyFragment;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsFragment;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

public class SignupActivity extends TranslucentActivity implements SignupContract.FragmentListener {
    /**
     * Passed by openForResult; callers match it in their own onActivityResult to recognise a
     * result from this screen.
     */
    public static final int REQUEST_CODE = 10002;
    private CallbackManager callbackManager;

    public static void openForResult(AppCompatActivity activity) {
        activity.startActivityForResult(new Intent(activity, SignupActivity.class), REQUEST_CODE);
    }

    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result goes to the shared manager, so Facebook login callbacks registered
        // on it fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the first fragment is added, because SignupFragment registers its
        // Facebook callback on this manager through getCallbackManager().
        callbackManager = CallbackManager.Factory.create();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(SignupFragment.newInstance(), true);
        }
    }

    @Override
    public void onCreateAccountComplete(SignupModel model) {
        replaceFragment(WaitForValidationFragment.newInstance(model), true);
    }

    @Override
    public void onLoginComplete() {
        // Login completion goes to the activity presenter's terms check; the activity does not
        // finish here.
        getPresenter().checkTerms();
    }

    @Override
    public void onPolicyPressed() {
        // Policy and terms use addFragmentToBackStack, while the flow steps above use
        // replaceFragment.
        addFragmentToBackStack(PolicyFragment.newInstance(), true);
    }

    @Override
    public void onTermsPressed() {
        addFragmentToBackStack(TermsFragment.newInstance(), true);
    }
}
