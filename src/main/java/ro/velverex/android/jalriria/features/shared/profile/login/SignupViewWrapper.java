/*
 * Adapts LoginFragment to the view SignupPresenter expects, so sign-in callbacks reach the
 * fragment's host listener. Only login completion, server errors and setting the email do
 * anything. The name setters, input errors and account creation are no-ops.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BaseFragmentViewWrapper;

import ro.velverex.android.jalriria.databinding.FragmentLoginBinding;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupContract;
import ro.velverex.android.jalriria.features.shared.sign_up.SignupModel;

public class SignupViewWrapper extends BaseFragmentViewWrapper<LoginFragment> implements SignupContract.View {

    public SignupViewWrapper(@NonNull LoginFragment fragment) {
        super(fragment);
    }

    @Override
    public String getEmail() {
        // The getters return null; the fragment hands credentials to SignupPresenter through
        // setModel instead.
        return null;
    }

    @Override
    public String getFirstName() {
        return null;
    }

    @Override
    public String getLastName() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void onCreateAccountSuccess(@NonNull SignupModel model) {}

    @Override
    public void onLoginSyncSuccess() {
        // Login completion goes to the host listener, not to the fragment itself.
        getFragment().getListener().onLoginComplete();
    }

    /**
     * Writes into the email field, which also reruns validation through the fragment's shared
     * watcher.
     */
    @Override
    public void setEmail(String email) {
        ((FragmentLoginBinding) getFragment().getBinding()).editTextEmail.setText(email);
    }

    @Override
    public void setFirstName(String firstName) { }

    @Override
    public void setInputError(@NonNull SignupModel.ErrorTypes type, String errorText) { }

    @Override
    public void setLastName(String lastName) { }

    @Override
    public void showServerError(@NonNull String message) {
        getFragment().getListener().showError(message);
    }
}
