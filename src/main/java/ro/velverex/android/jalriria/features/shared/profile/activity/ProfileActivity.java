/*
 * Hosts the profile screen. It swaps between a login fragment and a profile fragment and, once
 * login succeeds, sends the user on according to how the screen was opened. Callers pass a source
 * type and an optional message as intent extras, and onCreate hands both to the presenter before
 * asking for the login state. After login the terms presenter checks consent. When consent is
 * accepted, either directly or when onboarding returns OK, the stored source is read back and
 * processSourceAndFinish forwards to another screen, returns a result, or shows the profile.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalriria.sdk.utils.UiUtils;

import java.util.HashMap;

import net.zenvevik.android.utils.Logger;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MyDriversActivity_;
import ro.velverex.android.jalriria.activities.WebViewActivity_;
import ro.velverex.android.jalriria.base.BaseActivity;
import ro.velverex.android.jalriria.databinding.ActionBarBinding;
import ro.velverex.android.jalriria.databinding.ActivityProfileBinding;
import ro.velverex.android.jalriria.features.shared.onboarding.OnboardingActivity;
import ro.velverex.android.jalriria.features.shared.privacy_policy.PrivacyActivity;
import ro.velverex.android.jalriria.features.shared.profile.login.LoginFragment;
import ro.velverex.android.jalriria.features.shared.profile.login.LoginFragmentListener;
import ro.velverex.android.jalriria.features.shared.profile.profile.ProfileFragment;
import ro.velverex.android.jalriria.features.shared.profile.profile.ProfileFragmentListener;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsActivity;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsPresenter;
import ro.velverex.android.jalriria.utils.Util;

public class ProfileActivity extends BaseActivity<ActivityProfileBinding, ProfileActivityPresenter>
        implements ProfileActivityContract.View, LoginFragmentListener, ProfileFragmentListener
        , TermsContract.View {
    private static final String TAG = "ProfileActivity";
    private static final String EXTRA_SOURCE_TYPE = "source_type";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * Tells the screen what to do after login. Each constant carries the int that travels through
     * the intent, and DEFAULT (10) is the value onCreate uses when the source extra is absent.
     */
    public enum SourceType {
        ADD_CARD(1),
        TRACKING_PAYMENT(2),
        MY_DRIVERS(3),
        WEBVIEW(4),
        ADD_VOUCHER(5),
        GET_INVOICE(6),
        DEFAULT(10);

        /**
         * Lookup from int value back to constant, filled once by the static block below; the map
         * is raw, so fromInt has to cast.
         */
        private static HashMap map = new HashMap<>(SourceType.values().length);

        static {
            for (SourceType r : SourceType.values()) {
                map.put(r.value, r);
            }
        }

        private int value;

        SourceType(int value) {
            this.value = value;
        }

        /**
         * Returns null for any int that matches no constant, e.g. 7 or 0. The repository then
         * holds a null source and getSource reports an error instead of routing.
         */
        public static SourceType fromInt(int r) {
            return (SourceType) map.get(r);
        }
    }

    /**
     * Separate presenter for the consent check; it is attached in onCreate and answers through
     * onTermsCheck.
     */
    private TermsPresenter termsPresenter = new TermsPresenter();

    /**
     * Opens without extras, so onCreate falls back to DEFAULT and a null message.
     */
    public static void open(@NonNull Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        activity.startActivity(intent);
    }

    public static void open(@NonNull Activity activity, @NonNull final SourceType sourceType
            , final String message) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType.value);
        intent.putExtra(EXTRA_MESSAGE, message);

        activity.startActivity(intent);
    }

    /**
     * The web view bundle's keys go into the same intent after the source and message, so a key
     * with the same name replaces them. For WEBVIEW, processSourceAndFinish later copies every
     * extra of this intent to the web view screen.
     */
    public static void open(@NonNull Activity activity, @NonNull final SourceType sourceType
            , final String message , final Bundle webViewBundle) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType.value);
        intent.putExtra(EXTRA_MESSAGE, message);

        if (webViewBundle != null){
            intent.putExtras(webViewBundle);
        }

        activity.startActivity(intent);
    }


    /**
     * The caller gets RESULT_OK or RESULT_CANCELED, with this intent as data, set later by
     * processUserChanged or onLoginStateForResult.
     */
    @SuppressWarnings("WeakerAccess")
    public static void openForResult(@NonNull Activity activity
            , @NonNull final SourceType sourceType, final int requestCode) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType.value);

        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("WeakerAccess")
    public static void openForResult(@NonNull Activity activity
            , @NonNull final SourceType sourceType
            , final String message, final int requestCode) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType.value);
        intent.putExtra(EXTRA_MESSAGE, message);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void openForResult(@NonNull Activity activity
            , @NonNull final SourceType sourceType
            , final String message , final Bundle webViewBundle , final int requestCode) {
        Intent intent = new Intent(activity, ProfileActivity.class);

        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType.value);
        intent.putExtra(EXTRA_MESSAGE, message);

        if (webViewBundle != null){
            intent.putExtras(webViewBundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the standard action bar content with a custom layout holding a back arrow and the
     * profile title.
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ActionBarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.actionbar, null, false);

        getSupportActionBar().setCustomView(binding.getRoot());
        // The custom view's parent is cast to Toolbar so its padding and content insets can be
        // zeroed. This lets the custom layout reach the bar's edges.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();

        parent.setPadding(0, 0, 0, 0);

        parent.setContentInsetsAbsolute(0, 0);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        binding.tvTitle.setText(getString(R.string.drawer_profile));
    }

    /**
     * Returns early when the profile fragment is already current, so repeated calls from
     * onLoginState or processSourceAndFinish don't rebuild it.
     */
    private void showProfile() {
        if (getCurrentFragment() instanceof ProfileFragment) {
            return;
        }

        // Drops earlier fragment entries so pressing back does not return to a previous fragment
        // such as the login form.
        clearBackStack();

        replaceFragment(ProfileFragment.newInstance(), false);

        // The message banner belongs only to the login state, so it is hidden with the profile.
        getBinding().message.setVisibility(View.GONE);
    }

    /**
     * The message is read again when loading ends, because showLoading hides the banner. When
     * logged in, the repository returns null, which keeps it hidden.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();

        getPresenter().getMessage();
    }

    /**
     * Only OK results matter. An OK from onboarding means consent was given, so it goes straight
     * to getSource; an OK from signup also marks the user as changed first. Any other request code
     * returns before getSource.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case OnboardingActivity.REQUEST_CODE:
                break;
            case SignupActivity.REQUEST_CODE:
                getPresenter().setUserChanged();
                break;
            default:
                return;
        }

        getPresenter().getSource();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        termsPresenter.attachView(this);

        // A missing source extra becomes DEFAULT's value 10; the message may be null.
        getPresenter().setSource(getIntent().getIntExtra(EXTRA_SOURCE_TYPE
                        , SourceType.DEFAULT.value)
                , getIntent().getStringExtra(EXTRA_MESSAGE));

        // Starts the flow; the answer arrives in onLoginState.
        getPresenter().getLoginState();
    }

    @Override
    public void onCreateAccountPressed() {
        SignupActivity.openForResult(this);
    }

    @Override
    public void onLoginComplete() {
        // After the login fragment reports success, consent is checked first, and the outcome
        // arrives in onTermsCheck.
        termsPresenter.checkTerms();

        Log.d(TAG, "onLoginComplete()");

        // Marks the user as changed so a later getUserChanged yields RESULT_OK.
        getPresenter().setUserChanged();
    }

    @Override
    public void onLoginState(final boolean loginNeeded) {
        // The flag passed in is the repository's logged-in value: true shows the profile, false
        // shows the login form.
        if (loginNeeded) {
            showProfile();
            return;
        }

        showLogin();
    }

    @Override
    public void onLoginStateForResult(final boolean loginNeeded) {
        // Used for GET_INVOICE, ADD_VOUCHER and ADD_CARD. A logged-in user gives RESULT_OK,
        // otherwise RESULT_CANCELED, and the screen closes either way.
        setResult((loginNeeded ? Activity.RESULT_OK : Activity.RESULT_CANCELED)
                , getIntent());

        finish();
    }

    @Override
    public void onLogout() {
        // The page's logout script calls this on the JavaScript bridge thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // Records the change in the repository so a later getUserChanged reports it.
                getPresenter().setUserChanged();

                showLogin();
            }
        });
    }

    @Override
    public void onPolicyPressed() {
        PrivacyActivity.open(this, PrivacyActivity.ScreenType.POLICY);
    }

    @Override
    public void onResetPasswordComplete(String message) {
        UiUtils.showDialogWithMessage(this, message, null);
    }

    @Override
    public void onResetPasswordPressed() {
        // Builds an email-entry dialog. The address is checked locally before any request is made,
        // and an invalid one gets an error dialog instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);

        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setHint(R.string.login_email_hint);

        builder.setView(input);
        builder.setMessage(R.string.resetPasswordMessage);

        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                String email = input.getText().toString();

                if (Util.isValidEmail(email)) {
                    // Success or failure comes back through onResetPasswordComplete as a message
                    // dialog.
                    getPresenter().resetPassword(email);

                    return;
                }

                UiUtils.showDialogWithMessage(ProfileActivity.this
                        , getString(R.string.message_valid_email), null);
            }
        });

        builder.setNegativeButton(Util.capitalizeString(getResources().getString(R.string.dialog_cancel))
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        // A dismiss failure is only logged, so the cancel click never throws.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.d(e.getMessage());
                        }
                    }
                });

        builder.show();
    }

    @Override
    public void onTermsCheck(boolean userHasAcceptedGdprPolicyPoints) {
        // If consent was accepted, the stored source is read and the screen routes on it. If not,
        // onboarding opens for a result, and its OK result leads to getSource in onActivityResult.
        if (userHasAcceptedGdprPolicyPoints) {

            Log.d(TAG, "terms accepted");
            getPresenter().getSource();
        } else {
            OnboardingActivity.openForResult(this, false);
        }
    }

    @Override
    public void onTermsPressed() {
        TermsActivity.open(this);
    }

    /**
     * Routes on the source stored from the launching intent. MY_DRIVERS and WEBVIEW start their
     * screen and finish. The three for-result sources report the login state and finish.
     * TRACKING_PAYMENT sets the user-changed result and then, like DEFAULT, falls through to
     * showing the profile.
     */
    @Override
    public void processSourceAndFinish(@NonNull SourceType sourceType , String message) {
        Intent intent;

        switch (sourceType) {
            case TRACKING_PAYMENT:
                getPresenter().getUserChanged();

                break;
            case MY_DRIVERS:
                intent = new Intent(this, MyDriversActivity_.class);

                startActivity(intent);

                finish();

                return;
            case WEBVIEW:
                intent = new Intent(this, WebViewActivity_.class);

                Intent currentIntent = getIntent();

                // Passes on every extra of the launching intent, including the source, the message
                // and any merged web view bundle.
                if (currentIntent.getExtras() != null) {
                    intent.putExtras(currentIntent.getExtras());
                }

                startActivity(intent);

                finish();
                return;
            case GET_INVOICE:
            case ADD_VOUCHER:
            case ADD_CARD:
                getPresenter().getLoginStateForResult();
                return;
        }

        showProfile();
    }

    @Override
    public void processUserChanged(boolean userChanged) {
        // Sets the result without finishing; the caller receives it whenever this activity ends.
        setResult((userChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED)
                , getIntent());
    }

    @Override
    public int setFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public ProfileActivityPresenter setPresenter() {
        return new ProfileActivityPresenter();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setWebViewUrl(String webViewUrl) {

    }

    @Override
    public void showError(String errorMessage) {
        UiUtils.showDialogWithMessage(this, errorMessage, null);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        getBinding().message.setVisibility(View.GONE);
    }

    /**
     * After the login fragment is swapped in, the message is requested; the repository supplies
     * one only while the user is logged out.
     */
    void showLogin() {
        clearBackStack();

        replaceFragment(LoginFragment.newInstance(), false);

        getPresenter().getMessage();
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message hides the banner instead of showing a blank one.
        if (message == null || message.length() == 0) {
            getBinding().message.setVisibility(View.GONE);
            return;
        }

        getBinding().message.setVisibility(View.VISIBLE);
        getBinding().message.setText(message);
    }


}
