/*
 * Callbacks the login fragment sends to its host: sign-up and reset navigation, login completion,
 * errors and loading state.
 */
package ro.velverex.android.jalriria.features.shared.profile.login;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface LoginFragmentListener extends BaseFragmentListener.BaseLegalFragmentListener {

    void onCreateAccountPressed();
    void onLoginComplete();
    void onResetPasswordPressed();
    void showError(String message);
    void showLoading();
    void hideLoading();
}
