/*
 * Login screen fragment that collects an email and a password, checks them through
 * LoginFragmentPresenter and signs in through a separate SignupPresenter, using either the typed
 * credentials or a Facebook login result. Every text change reruns validation, but that only
 * enables or disables the login button. Pressing Next or Done on the keyboard runs a stricter
 * check that shows field errors and, when both fields pass, starts the login call. SignupPresenter
 * is created and bound to SignupViewWrapper in onAttach and unbound in onDetach, so its callbacks
 * reach the host listener only between those two calls. The loading state hides the whole form
 * behind a progress view and also tells the host.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import ro.velverex.android.jalriria.Constants;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentLoginBinding;
import ro.velverex.android.jalriria.features.shared.disclaimer_text_view.DisclaimerContract;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupMessage;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupModel;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupPresenter;

public class LoginFragment extends BaseFragment<FragmentLoginBinding,LoginFragmentPresenter,LoginFragmentListener> implements LoginFragmentContract.View {

    /**
     * Created in onViewCreated and given every activity result, so the callback the Facebook
     * button registers can fire.
     */
    private CallbackManager callbackManager;
    /**
     * Does the real login and Facebook sign-in. It exists only between onAttach and onDetach.
     */
    private SignupPresenter signupPresenter;
    /**
     * Adapter that lets SignupPresenter update this fragment. It is built with the fragment itself
     * when the fragment is constructed and cleared in onDetach.
     */
    private SignupViewWrapper signupViewWrapper = new SignupViewWrapper(LoginFragment.this);
    /**
     * Both input fields share this watcher, so an edit in either field reruns validation of both
     * email and password.
     */
    private TextWatcher validateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke. The result only toggles the login button through
            // onDataValid or onDataInvalid, and no field error is shown.
            getPresenter().validateData();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * The arguments bundle is empty because the fragment needs no input.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearEmailError() {
        getBinding().editTextEmail.setError(null);
    }

    @Override
    public void clearPasswordError() {
        getBinding().editTextPassword.setError(null);
    }

    @Override
    public String getEmail() {
        // Returns null when the field has no text object. An empty field gives an empty string,
        // which validation treats as missing.
        return getBinding().editTextEmail.getText() != null ? getBinding().editTextEmail.getText().toString() : null;
    }

    @Override
    public String getPassword() {
        return getBinding().editTextPassword.getText() != null ? getBinding().editTextPassword.getText().toString() : null;
    }

    public SignupPresenter getSignupPresenter() {
        return signupPresenter;
    }

    @Override
    public void hideLoading() {
        // Reverses showLoading by restoring each control hidden there, then asks the host to end
        // its own loading state.
        getBinding().progress.setVisibility(View.GONE);
        getBinding().facebook.setVisibility(View.VISIBLE);
        getBinding().disclaimer.setVisibility(View.VISIBLE);
        getBinding().labelOr.setVisibility(View.VISIBLE);
        getBinding().imageOr.setVisibility(View.VISIBLE);
        getBinding().inputEmail.setVisibility(View.VISIBLE);
        getBinding().inputPassword.setVisibility(View.VISIBLE);
        getBinding().login.setVisibility(View.VISIBLE);
        getBinding().resetPassword.setVisibility(View.VISIBLE);
        getBinding().createAccount.setVisibility(View.VISIBLE);
        getListener().hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to the CallbackManager is what delivers the Facebook login outcome to
        // the callback registered in onViewCreated.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach creates a new SignupPresenter, so a fragment attached again gets a fresh
        // presenter bound to the same wrapper.
        signupPresenter = new SignupPresenter();
        signupPresenter.attachView(signupViewWrapper);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataInvalid(LoginFragmentContract.ErrorType errorType) {
        // Disables login for any error type. Messages appear only after a keyboard action, through
        // validateDataForImeAction.
        showEmptyState();
    }

    @Override
    public void onDataValid() {
        getBinding().login.setEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both detach calls stop later SignupPresenter callbacks from reaching this fragment after
        // it leaves its host.
        signupPresenter.detachView();
        signupViewWrapper.detach();
    }

    @Override
    public void onImeValidation() {
        // Reached only when validateDataForImeAction passes. It does the same as a click on the
        // login button, using the current field text.
        signupPresenter.setModel(new SignupModel().setEmail(getEmail()).setPassword(getPassword()));
        signupPresenter.doLoginCall();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The manager has to exist before the button registers its callback with it below.
        callbackManager = CallbackManager.Factory.create();

        getBinding().facebook.setReadPermissions(Constants.FacebookPermissions.asList());
        // Setting the fragment sends the Facebook login result to this fragment's
        // onActivityResult.
        getBinding().facebook.setFragment(LoginFragment.this);
        getBinding().facebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Passes the Facebook result to SignupPresenter. Cancel and error below do
                // nothing, so the form stays as it was.
                signupPresenter.processFacebookData(new SignupMessage().setLoginResult(loginResult));
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(FacebookException error) { }
        });

        getBinding().disclaimer.setComponentListener(new DisclaimerContract.ComponentListener() {
            @Override
            public void onTermsClicked() {
                getListener().onTermsPressed();
            }

            @Override
            public void onPrivacyClicked() {
                getListener().onPolicyPressed();
            }
        });

        getBinding().editTextEmail.addTextChangedListener(validateWatcher);
        getBinding().editTextPassword.addTextChangedListener(validateWatcher);

        getBinding().login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new SignupModel from the fields on each press and starts the login
                // request.
                signupPresenter.setModel(new SignupModel().setEmail(getEmail()).setPassword(getPassword()));
                signupPresenter.doLoginCall();
            }
        });

        getBinding().resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onResetPasswordPressed();
            }
        });
        getBinding().createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onCreateAccountPressed();
            }
        });

        getBinding().editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the email field validates both fields. If both already pass, this starts
                // the login before the password is cleared. Otherwise it shows the email error or
                // the empty-password error. The password error and text are then cleared, and
                // clearing the text also fires validateWatcher, which disables the login button.
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    getPresenter().validateDataForImeAction();
                    clearPasswordError();
                    getBinding().editTextPassword.setText("");
                }

                // Returning false lets the keyboard's default action, such as moving focus, run as
                // well.
                return false;
            }
        });

        getBinding().editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password field validates and, if both fields pass, logs in through
                // onImeValidation.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    getPresenter().validateDataForImeAction();
                }

                return false;
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public LoginFragmentPresenter setPresenter() {
        return new LoginFragmentPresenter();
    }

    @Override
    public void showEmptyState() {
        // Invalid input only disables the login button. Field contents and errors are left as they
        // are.
        getBinding().login.setEnabled(false);
    }

    @Override
    public void showInvalidEmailMesssage(String invalidEmailMessage) {
        getBinding().editTextEmail.setError(invalidEmailMessage);
    }

    @Override
    public void showInvalidPasswordMessage(String invalidPasswordMessage) {
        getBinding().editTextPassword.setError(invalidPasswordMessage);
    }

    @Override
    public void showLoading() {
        // The host is told first, then every form control is hidden behind the progress view.
        // hideLoading reverses each of these changes.
        getListener().showLoading();
        getBinding().progress.setVisibility(View.VISIBLE);
        getBinding().facebook.setVisibility(View.GONE);
        getBinding().disclaimer.setVisibility(View.GONE);
        getBinding().labelOr.setVisibility(View.GONE);
        getBinding().imageOr.setVisibility(View.GONE);
        getBinding().inputEmail.setVisibility(View.GONE);
        getBinding().inputPassword.setVisibility(View.GONE);
        getBinding().login.setVisibility(View.GONE);
        getBinding().resetPassword.setVisibility(View.GONE);
        getBinding().createAccount.setVisibility(View.GONE);
    }


}
