/*
 * Uses the backend set up by BackendScreenTest to drive the profile screen. The tests cover login
 * with a wrong and then a right password, the profile page, logout, the onboarding opened for the
 * terms, and password reset. Accounts are created directly through LoginService before the screen
 * opens, so only login goes through the interface. waitFor, inherited from BackendScreenTest,
 * holds each step until the server's answer has reached the screen.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.velverex.android.jalriria.BackendScreenTest;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.FragmentLoginBinding;
import ro.velverex.android.jalriria.databinding.FragmentProfileBinding;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.NavigationContract;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.NavigationDataRepository;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.profile.login.LoginFragment;
import ro.velverex.android.jalriria.features.shared.profile.profile.ProfileFragment;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupActivity;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupModel;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.utils.SecurityPrefs;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends BackendScreenTest {

    /**
     * Creates the account through the sign-up service and fails the test unless the server answers
     * with error code 0.
     */
    private static void createAccount(String email) throws Exception {
        HashMap<String, Object> form = RequestGenerator.createRequest(SignupModel.class)
                .setFirstName("Ana").setLastName("Pop").setEmail(email).setPassword("secret1").buildMap();
        assertEquals(0, ServiceGenerator.createUserService(LoginService.class).doCreateAccount(form).execute().body().getError());
    }

    /**
     * Text of the most recently shown alert dialog; fails if no dialog has been shown.
     */
    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageTheRightOneShowsTheProfileAndLogoutClearsIt() throws Exception {
        createAccount("ana.login@example.com");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A saved address added while logged out; after login it must get a nonzero server_id.
        new OrderAddress("Home", "Strada Lunga", "4", "", "", "Cluj", "", 46.77, 23.6, 0, 0).addToDatabase(activity, false);
        DataRepository.getInstance().refreshAddressList(activity);

        FragmentLoginBinding login = ((LoginFragment) activity.getCurrentFragment()).getBinding();
        // The create-account link starts SignupActivity for a result.
        shown(login.createAccount).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login.editTextEmail.setText("ana.login@example.com");
        login.editTextPassword.setText("wrong12");
        shown(login.login).performClick();
        // The login shows a progress dialog first, so waiting until the latest dialog isn't one
        // means the server's answer is on screen.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Wrong e-mail address or password.", latestDialogMessage());

        login.editTextPassword.setText("secret1");
        shown(login.login).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof ProfileFragment);
        // After login the token is in the repository and also in the secured preferences under
        // "login_token".
        String token = DataRepository.getInstance().login_token;
        assertFalse(token.isEmpty());
        assertEquals(token, SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(activity, "login_token"));
        assertNotEquals(0, DataManager.getClientParams().getMyAddressList().getAll().get(0).server_id);
        AtomicBoolean drawerLoggedIn = new AtomicBoolean();
        // The drawer's repository must report the user as logged in. The assertion right after
        // relies on onSuccess having run during the call, and AtomicBoolean lets the anonymous
        // class write the result.
        new NavigationDataRepository().checkLoginState(new NavigationContract.DataRepositoryBooleanListener() {
            @Override
            public void onSuccess(Boolean loggedIn) {
                drawerLoggedIn.set(loggedIn);
            }
        });
        assertTrue(drawerLoggedIn.get());

        FragmentProfileBinding profile = ((ProfileFragment) activity.getCurrentFragment()).getBinding();
        assertTrue(shadowOf(profile.webView).getLastLoadedUrl().contains("token=" + token));
        // Calling onPageFinished by hand is what makes the logout button visible, as the next
        // assertion checks.
        shadowOf(profile.webView).getWebViewClient().onPageFinished(profile.webView, shadowOf(profile.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, profile.logout.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown(profile.logout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms the logout dialog; afterwards the screen is back to login and the stored token
        // is "".
        shown(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof LoginFragment);
        assertFalse(DataRepository.getInstance().loggedIN);
        assertEquals("", SecurityPrefs.INSTANCE.fetchSecuredOrEmpty(activity, "login_token"));
    }

    @Test
    public void theOnboardingThatTheProfileOpensForTheTermsClosesOnBack() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // false starts the onboarding for a result, which the test then builds from its intent.
        activity.onTermsCheck(false);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        onboarding.onBackPressed();
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void resetPasswordAnswersWithTheServerMessage() throws Exception {
        createAccount("ana.reset@example.com");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // First an unknown address, then the registered one. Each round opens the reset dialog,
        // types into its EditText, confirms and waits until a new dialog replaces the one it asked
        // with.
        for (String email : new String[] {"nobody@example.com", "ana.reset@example.com"}) {
            shown(((LoginFragment) activity.getCurrentFragment()).getBinding().resetPassword).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(email);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shown(ask.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        }
        // Only the second round's answer is checked; it names the registered address.
        assertEquals("A new password was sent to ana.reset@example.com.", latestDialogMessage());
    }
}
