/*
 * Shows the sign-up form: it reads and writes email, name and password fields, marks field errors,
 * shows a blocking progress dialog and server error dialogs, and passes every user action to a
 * SignupPresenter. The continue button and the password field's Done key both start validateData.
 * The Facebook button registers on the host's shared CallbackManager and passes a successful
 * LoginResult to the presenter, wrapped in a SignupMessage. Finished steps, account created and
 * login synced, go out through the host's FragmentListener.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import ro.velverex.android.jalriria.Constants;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentSignupBinding;

public class SignupFragment extends BaseFragment<FragmentSignupBinding, SignupPresenter, SignupContract.FragmentListener> implements SignupContract.View {
    /**
     * Only the latest dialog is kept here; showLoading closes the old one before replacing it.
     */
    private ProgressDialog pleaseWaitDialog;

    public static SignupFragment newInstance() {
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getEmail() {
        // Returns the raw text with no trimming; an empty field gives "".
        return getBinding().email.getText().toString();
    }

    @Override
    public String getFirstName() {
        return getBinding().firstName.getText().toString();
    }

    @Override
    public String getLastName() {
        return getBinding().lastName.getText().toString();
    }

    @Override
    public String getPassword() {
        return getBinding().password.getText().toString();
    }

    @Override
    public void hideLoading() {
        if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
            pleaseWaitDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent data) {
        super.onActivityResult(i, i1, data);
        // Any result other than RESULT_OK closes the progress dialog; with RESULT_OK it is left to
        // later callbacks.
        if (i1 != Activity.RESULT_OK) {
            hideLoading();
        }
        // Forwarded to the shared manager so the Facebook callback registered in onViewCreated
        // fires.
        getListener().getCallbackManager().onActivityResult(i, i1, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateAccountSuccess(@NonNull SignupModel model) {
        getListener().onCreateAccountComplete(model);
    }

    @Override
    public void onLoginSyncSuccess() {
        getListener().onLoginComplete();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the setters called back from the presenter can write into
        // the bound fields.
        getPresenter().setInitialData();
        getBinding().continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().validateData();
            }
        });
        getBinding().password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action starts validation; returning false leaves the event
                // unconsumed, so the system's default handling still runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    getPresenter().validateData();
                }
                return false;
            }
        });

        getBinding().facebookButton.setReadPermissions(Constants.FacebookPermissions.asList());
        // Ties the Facebook login to this fragment, so its result arrives in this fragment's
        // onActivityResult.
        getBinding().facebookButton.setFragment(this);
        getBinding().facebookButton.registerCallback(getListener().getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getPresenter().processFacebookData(new SignupMessage().setLoginResult(loginResult));
            }

            // Cancel and error both do nothing here, so the user is shown no message for them.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });
    }

    @Override
    public void setEmail(String _email) {
        getBinding().email.setText(_email);
    }

    @Override
    public void setFirstName(String _firstName) {
        getBinding().firstName.setText(_firstName);
    }

    @Override
    public void setInputError(@NonNull SignupModel.ErrorTypes errorType, String errorMessage) {
        // Stays null for error types without a case, and the method then returns without marking
        // any field.
        EditText field = null;
        switch (errorType) {
            case EMAIL:
                field = getBinding().email;
                break;
            case PASSWORD: {
                field = getBinding().password;
                break;
            }
            // Both password error types mark the same field; only the message text differs.
            case PASSWORD_TOO_SMALL: {
                field = getBinding().password;
                break;
            }
            case FIRST_NAME: {
                field = getBinding().firstName;
                break;
            }
            case LAST_NAME: {
                field = getBinding().lastName;
                break;
            }
        }
        if (field == null) {
            return;
        }
        field.setError(errorMessage);
    }

    @Override
    public void setLastName(String _lastName) {
        getBinding().lastName.setText(_lastName);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_signup;
    }

    @Override
    public SignupPresenter setPresenter() {
        return new SignupPresenter();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoading() {
        // A new dialog is created each call; any dialog still showing is dismissed first.
        hideLoading();
        pleaseWaitDialog = new ProgressDialog(getContext());
        pleaseWaitDialog.setIndeterminate(true);
        pleaseWaitDialog.setMessage(getResources().getString(R.string.pleaseWait));
        // Back cannot close the dialog; it stays until hideLoading dismisses it.
        pleaseWaitDialog.setCancelable(false);
        pleaseWaitDialog.show();
    }

    @Override
    public void showServerError(@NonNull String errorMessage) {
        UiUtils.showDialogWithMessage(getContext(), errorMessage, null);
    }
}
