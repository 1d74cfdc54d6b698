/*
 * Screen with a progress indicator and a login button, built by newInstance from a SignupModel
 * that onCreate passes to its own SignupPresenter. Pressing login runs the presenter's login call,
 * and a successful sync ends in the listener's onLoginComplete. The form getters return null and
 * the setters do nothing, so the presenter affects this screen only through loading, errors and
 * the completion callbacks.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentWaitForValidationBinding;

public class WaitForValidationFragment
    extends BaseFragment<FragmentWaitForValidationBinding, SignupPresenter, SignupContract.FragmentListener>
    implements SignupContract.View {

  /**
   * The same key must be used by newInstance to write the model and by onCreate to read it.
   */
  private static final String ARG_MODEL = "model";

  /**
   * The model goes into the fragment arguments, which Android keeps when it recreates the
   * fragment.
   */
  public static WaitForValidationFragment newInstance(SignupModel model) {
    WaitForValidationFragment fragment = new WaitForValidationFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARG_MODEL, model);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public String getEmail() {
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
  public void hideLoading() {
    // GONE removes the indicator from the layout rather than just hiding it, and the layout is
    // refreshed afterwards.
    getBinding().progress.setVisibility(View.GONE);
    refreshLayout();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are absent when the fragment is not built through newInstance; the presenter then
    // keeps its repository's own model.
    if (getArguments() != null) {
      getPresenter().setModel(getArguments().<SignupModel>getParcelable(ARG_MODEL));
    }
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

    getBinding().login.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Starts the login chain, which shows loading, then syncs, and finally calls
        // onLoginSyncSuccess.
        getPresenter().doLoginCall();
      }
    });
  }

  @Override
  public void setEmail(String email) {

  }

  @Override
  public void setFirstName(String firstName) {

  }

  @Override
  public void setInputError(@NonNull SignupModel.ErrorTypes errorTypes, String value) {

  }

  @Override
  public void setLastName(String lastName) {

  }

  @Override
  public int setLayoutId() {
    return R.layout.fragment_wait_for_validation;
  }

  @Override
  public SignupPresenter setPresenter() {
    // Each fragment gets a new presenter, so its repositories are separate from those of other
    // sign-up screens.
    return new SignupPresenter();
  }

  @Override
  public void showEmptyState() {

  }

  @Override
  public void showLoading() {
    getBinding().progress.setVisibility(View.VISIBLE);
    refreshLayout();
  }

  @Override
  public void showServerError(@NonNull String errorMessage) {
    // Server failures from any step of the login chain appear here as a message dialog.
    UiUtils.showDialogWithMessage(getContext(), errorMessage, null);
  }
}
