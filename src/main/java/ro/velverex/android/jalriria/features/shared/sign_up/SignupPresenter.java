/*
 * Drives the sign-up and login flows by sitting between a SignupContract.View and a lazily created
 * SignupDataRepository. validateData reads the form from the view, reports every bad field, then
 * stores the model and calls doCreateAccountServerCall, whose success re-reads the model and hands
 * it to the view. Both plain and Facebook login first apply the response's terms flag, then save
 * the login details and chain into doSyncLoginCall. A sync success notifies the view and then the
 * shared ProfileEventManager. Most server callbacks return early when the view has been detached,
 * so a late reply makes no UI calls.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.response.CreateAccountResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginSyncResponse;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileEventManager;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsDataRepository;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.Util;

public class SignupPresenter
    extends BasePresenter<SignupContract.View>
    implements SignupContract.Presenter {

  /**
   * Told about a completed login only after the sync call succeeds and the view has been notified.
   */
  private ProfileEventManager profileEventManager = new ProfileEventManager();
  private TermsDataRepository  termsDataRepository;
  private SignupDataRepository dataRepository;

  /**
   * A showTnc of 1 resets the stored terms so they have to be shown again; any other value, such
   * as 0 or 2, accepts them at once.
   */
  private void checkShowTnc(int showTnc) {
    if (showTnc == 1) {
      getTermsDataRepository().resetTerms();
    } else {
      acceptTerms();
    }
  }

  @Override
  public void acceptTerms() {
    getTermsDataRepository().acceptTerms();
  }

  @Override
  public SignupDataRepository dataRepository() {
    // Every presenter method goes through this getter, so the repository is created on first use
    // and the field is never read while null.
    if (dataRepository == null) {
      dataRepository = new SignupDataRepository();
    }
    return dataRepository;
  }

  @Override
  public void doCreateAccountServerCall() {
    dataRepository().doCreateAccount(new SignupContract.DataRepositoryCreateAccountResponseListener() {
      @Override
      public void onError(Error error) {
        // The reply can arrive after the screen is gone; returning here skips every call on the
        // view.
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        view.get().showServerError(error.getMessage());
      }

      @Override
      public void onLoading() {
        view.get().showLoading();
      }

      @Override
      public void onSuccess(CreateAccountResponse value) {
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        // An error code of 0 means the account was created; a non-zero code shows the server's
        // message, and a null response shows the generic error string.
        if (value != null && value.getError() == 0) {
          doCreateAccountSuccess();
        } else {
          view.get().hideLoading();
          view.get().showServerError(value != null ? value.getMessage() : ResourceManager.string(R.string.errorOccured));
        }
      }
    });
  }

  @Override
  public void doCreateAccountSuccess() {
    // The model is read back from the repository so the view receives the data that was sent to
    // the server.
    dataRepository().getData(new SignupContract.DataRepositoryModelListener() {
      @Override
      public void onSuccess(SignupModel model) {
        view.get().onCreateAccountSuccess(model);
      }
    });
  }

  @Override
  public void doFacebookLogin() {
    dataRepository().doFacebookLogin(new SignupContract.DataRepositoryLoginResponseListener() {
      @Override
      public void onError(Error error) {
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        view.get().showServerError(error.getMessage());
      }

      @Override
      public void onLoading() {
        super.onLoading();
        if (!isViewAttached()) {
          return;
        }
        view.get().showLoading();
      }

      @Override
      public void onSuccess(LoginResponse value) {
        // Terms are handled before the login result is checked, so the flag takes effect even when
        // the login is refused.
        checkShowTnc(value.getShowTnc());
        // A login value of 1 means success: details are saved, then the sync call runs, and
        // loading stays visible until that call finishes, because hideLoading is not called on
        // this branch.
        if (value.getLogin() == 1) {
          dataRepository().saveLoginDetails(value);
          doSyncLoginCall();
        } else {
          if (!isViewAttached()) {
            return;
          }
          view.get().hideLoading();
          view.get().showServerError(value.getMessage());
        }
      }
    });
  }

  @Override
  public void doLoginCall() {
    dataRepository().doLogin(new SignupContract.DataRepositoryLoginResponseListener() {
      @Override
      public void onError(Error error) {
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        view.get().showServerError(error.getMessage());
      }

      @Override
      public void onLoading() {
        view.get().showLoading();
      }

      @Override
      public void onSuccess(LoginResponse value) {

        // As in the Facebook flow, the terms flag is applied before the attached check, so it is
        // stored even if the screen is gone.
        checkShowTnc(value.getShowTnc());

        if (!isViewAttached()) {
          return;
        }

        if (value.getLogin() == 1) {
          dataRepository().saveLoginDetails(value);
          doSyncLoginCall();
        } else {
          view.get().hideLoading();
          view.get().showServerError(value.getMessage());
        }
      }
    });
  }

  @Override
  public void doSyncLoginCall() {
    dataRepository().doSyncLogin(new SignupContract.DataRepositorySyncLoginListener() {
      @Override
      public void onError(Error error) {
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        view.get().showServerError(error.getMessage());
      }

      @Override
      public void onLoading() {
        view.get().showLoading();
      }

      @Override
      public void onSuccess(LoginSyncResponse value) {
        if (!isViewAttached()) {
          return;
        }
        view.get().hideLoading();
        view.get().onLoginSyncSuccess();
        profileEventManager.onLogin();
      }
    });
  }

  @Override
  public void getError(final SignupModel.ErrorTypes errorTypes) {
    // The message text comes from the repository through a listener, and the view shows it next to
    // the field that failed.
    dataRepository().getInputErrorString(errorTypes, new SignupContract.DataRepositoryStringListener() {
      @Override
      public void onSuccess(String value) {
        view.get().setInputError(errorTypes, value);
      }
    });
  }

  @Override
  public void getInitialData() {
    dataRepository().getData(new SignupContract.DataRepositoryModelListener() {
      @Override
      public void onSuccess(SignupModel model) {
        // Only non-empty values are pushed to the view, so a missing field never clears what the
        // user already typed.
        if (model.getEmail() != null && model.getEmail().length() > 0) {
          view.get().setEmail(model.getEmail());
        }
        if (model.getFirstName() != null && model.getFirstName().length() > 0) {
          view.get().setFirstName(model.getFirstName());
        }
        if (model.getLastName() != null && model.getLastName().length() > 0) {
          view.get().setLastName(model.getLastName());
        }
      }
    });
  }

  /**
   * Created lazily in the same way as the sign-up repository, so checkShowTnc and acceptTerms
   * always share one instance.
   */
  public TermsDataRepository getTermsDataRepository() {
    if (termsDataRepository == null) {
      termsDataRepository = new TermsDataRepository();
    }
    return termsDataRepository;
  }

  @Override
  public void processFacebookData(SignupMessage message) {
    // The Facebook message is stored in the repository before the login request starts.
    dataRepository().setMessage(message);
    doFacebookLogin();
  }

  @Override
  public void setInitialData() {
    // The repository is reset first, and the view is then filled from that fresh model.
    dataRepository().setInitialData();
    getInitialData();
  }

  @Override
  public void setModel(SignupModel model) {
    dataRepository().setModel(model);
  }

  @Override
  public void validateData() {
    // The form is read inside the callback, so the check here only avoids starting the repository
    // call with no screen.
    if (!isViewAttached()) {
      return;
    }
    dataRepository().getData(new SignupContract.DataRepositoryModelListener() {
      @Override
      public void onSuccess(SignupModel model) {
        String firstName = view.get().getFirstName();
        String lastName = view.get().getLastName();
        String email = view.get().getEmail();
        String password = view.get().getPassword();

        // Every check runs instead of stopping at the first failure, so all invalid fields show
        // their errors together.
        boolean shouldReturn = false;

        if (firstName == null || firstName.length() == 0) {
          getError(SignupModel.ErrorTypes.FIRST_NAME);
          shouldReturn = true;
        }
        if (lastName == null || lastName.length() == 0) {
          getError(SignupModel.ErrorTypes.LAST_NAME);
          shouldReturn = true;
        }

        if (email == null || email.length() == 0 || !Util.isValidEmail(email)) {
          getError(SignupModel.ErrorTypes.EMAIL);
          shouldReturn = true;
        }

        // An empty password gets PASSWORD and never also PASSWORD_TOO_SMALL; for example, "abc12"
        // (5 characters) gets PASSWORD_TOO_SMALL, while "abc123" passes.
        if (password == null || password.length() == 0) {
          getError(SignupModel.ErrorTypes.PASSWORD);
          shouldReturn = true;
        } else {
          if (password.length() < 6) {
            getError(SignupModel.ErrorTypes.PASSWORD_TOO_SMALL);
            shouldReturn = true;
          }
        }

        if (shouldReturn) {
          return;
        }

        // This point is reached only when all four fields are valid: the model is updated, stored,
        // and the create-account request is sent.
        model.setFirstName(firstName);
        model.setLastName(lastName);
        model.setEmail(email);
        model.setPassword(password);

        setModel(model);

        doCreateAccountServerCall();

      }
    });
  }
}
