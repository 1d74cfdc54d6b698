/*
 * Does the network work for sign-up and holds the form state: a lazily created SignupModel and
 * LoginService, plus the SignupMessage holding the Facebook result. Each server call enqueues a
 * Retrofit request and reports either the response body or an Error to its listener; all except
 * sync login signal onLoading first. saveLoginDetails copies a LoginResponse into the shared
 * DataRepository singleton, saves it and posts a RefreshModelEvent, while setInitialData seeds the
 * model from that singleton. doFacebookLogin needs setMessage to have been called with a login
 * result first.
 */
package ro.velverex.android.jalriria.features.shared.sign_up;

import com.facebook.appevents.AppEventsLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LoginRequest;
import ro.velverex.android.jalriria.api_mvp.requests.LoginSyncRequest;
import ro.velverex.android.jalriria.api_mvp.response.CreateAccountResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginResponse;
import ro.velverex.android.jalriria.api_mvp.response.LoginSyncResponse;
import ro.velverex.android.jalriria.api_mvp.response.PaymentMethodsObject;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.events.RefreshModelEvent;
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.models.Driver;
import ro.velverex.android.jalriria.models.OrderAddress;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;
import ro.velverex.android.jalriria.utils.AnalyticsHelper;

public class SignupDataRepository extends BaseDataRepository<LoginService> implements SignupContract.DataRepository {
    /**
     * Created lazily by getModel; doCreateAccount and doLogin read this field directly, so
     * getModel or setModel must have run before them.
     */
    private SignupModel model;
    private LoginService service;
    /**
     * Read only by doFacebookLogin; set through setMessage.
     */
    private SignupMessage message;

    @Override
    public void doCreateAccount(final SignupContract.DataRepositoryCreateAccountResponseListener listener) {
        listener.onLoading();
        // The request body is the model's buildMap output.
        getService().doCreateAccount(model.buildMap()).enqueue(new Callback<CreateAccountResponse>() {
            @Override
            public void onResponse(Call<CreateAccountResponse> call, Response<CreateAccountResponse> response) {
                listener.onSuccess(response.body());
                AppsFlyerMK.sendEvent(getContext(), "account_created");
            }

            @Override
            public void onFailure(Call<CreateAccountResponse> call, Throwable t) {
                // The Throwable is wrapped in an Error; its message and stack trace are copied
                // over, so logs still point to where the network failure happened.
                Error error = new Error(t.getMessage());
                error.setStackTrace(t.getStackTrace());
                listener.onError(error);
            }
        });
    }

    @Override
    public void doFacebookLogin(final SignupContract.DataRepositoryLoginResponseListener listener) {
        listener.onLoading();
        LoginRequest loginRequest = RequestGenerator.createRequest(LoginRequest.class);
        // The token comes from the message's LoginResult; with no message set this line throws a
        // NullPointerException.
        loginRequest.setFacebookToken(message.getLoginResult().getAccessToken().getToken());
        AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
        // The Facebook app event is logged before the request is sent, whatever the outcome.
        logger.logEvent("Login");
        getService().login(loginRequest.buildMap()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit leaves the body null for non-2xx responses, so the error text then
                // comes from the HTTP status message.
                if (response.body() == null) {
                    listener.onError(new Error(response.message()));
                    return;
                }
                listener.onSuccess(response.body());
                /*CHECK FOR FACEBOOK REGISTRATION COMPLETE*/
                if (response.body().getNewAccount() == 1) {
                    // Sent only when getNewAccount() returns exactly 1; any other value sends no
                    // event.
                    AppsFlyerMK.sendEvent(getContext(), "facebook-registration-completed");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Error error = new Error(t.getMessage());
                error.setStackTrace(t.getStackTrace());
                listener.onError(error);
            }
        });
    }

    @Override
    public void doLogin(final SignupContract.DataRepositoryLoginResponseListener listener) {
        listener.onLoading();
        LoginRequest loginRequest = RequestGenerator.createRequest(LoginRequest.class);
        // Credentials come from the stored model, not the view, so the model must already hold the
        // email and password that were entered.
        loginRequest.setEmail(model.getEmail()).setPass(model.getPassword());
        getService().login(loginRequest.buildMap()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.body() == null) {
                    listener.onError(new Error(response.message()));
                    return;
                }
                listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Error error = new Error(t.getMessage());
                error.setStackTrace(t.getStackTrace());
                listener.onError(error);
            }
        });
    }

    @Override
    public void doSyncLogin(final SignupContract.DataRepositorySyncLoginListener listener) {
        // Unlike the other calls, this one does not signal onLoading.
        LoginSyncRequest request = RequestGenerator.createRequest(LoginSyncRequest.class);
        // Uploads every address in the client's saved address list.
        request.setAddresses(DataManager.getClientParams().getMyAddressList().getAll());

        getService().loginSync(request.buildMap()).enqueue(new Callback<LoginSyncResponse>() {
            @Override
            public void onResponse(Call<LoginSyncResponse> call, Response<LoginSyncResponse> response) {
                if (response.body() == null) {
                    listener.onError(new Error(response.message()));
                    return;
                }
                List<OrderAddress> addresses = response.body().getAddresses();
                List<Driver> drivers = response.body().getDrivers();
                PaymentMethodsObject paymentObject = response.body().getPaymentMethodsObject();
                // The drivers, addresses and payment methods are handed to the shared
                // DataRepository before the listener is told, so a listener reacting to success
                // reads the updated state.
                DataRepository.getInstance().handleSyncLoginResponse(drivers, addresses, paymentObject, getContext());
                listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginSyncResponse> call, Throwable t) {
                // Only the message is kept here; the stack trace is not copied.
                Error error = new Error(t.getMessage());
                listener.onError(error);
            }
        });
    }

    @Override
    public void getData(SignupContract.DataRepositoryModelListener listener) {
        listener.onSuccess(getModel());
    }

    @Override
    public void getInputErrorString(SignupModel.ErrorTypes errorType, SignupContract.DataRepositoryStringListener listener) {
        // Stays empty for any error type without a case below.
        String errorString = "";
        switch (errorType) {
            // Listing default first does not change matching; only values without their own case
            // reach it and yield "".
            default:
                break;
            case EMAIL:
                errorString = ResourceManager.string(R.string.emailEmptyError);
                break;
            case PASSWORD_TOO_SMALL:
                errorString = ResourceManager.string(R.string.passwordTooSmall);
                break;
            case PASSWORD:
                errorString = ResourceManager.string(R.string.passwordEmptyError);
                break;
            case FIRST_NAME:
                errorString = ResourceManager.string(R.string.new_user_first_name_error);
                break;
            case LAST_NAME:
                errorString = ResourceManager.string(R.string.new_user_last_name_error);
                break;
        }
        listener.onSuccess(errorString);
    }

    public SignupModel getModel() {
        // The first call creates the model through RequestGenerator; later calls return that same
        // instance until setModel replaces it.
        if (model == null) {
            model = RequestGenerator.createRequest(SignupModel.class);
        }
        return model;
    }

    @Override
    public LoginService getService() {
        // Created once per repository instance and reused for every call.
        if (service == null) {
            service = ServiceGenerator.createUserService(LoginService.class);
        }
        return service;
    }

    public void saveLoginDetails(LoginResponse response) {
        DataRepository dr = DataRepository.getInstance();
        dr.loggedIN = true;
        dr.account_id = String.valueOf(response.getAccid());
        dr.login_token = response.getToken();
        dr.firstName = response.getFirstName();
        dr.lastName = response.getLastName();
        // Joined then trimmed, so first name "Ana" and an empty last name give "Ana " and then
        // "Ana".
        dr.fullName = (dr.firstName + " " + dr.lastName).trim();
        dr.email = response.getEmail();
        dr.picture = response.getProfilePic();
        dr.fbID = response.getFbid();
        // Saved before the analytics id is set and the event is posted, so RefreshModelEvent
        // subscribers reading the singleton see the new login.
        dr.saveSettings(getContext());
        AnalyticsHelper.setUserId(dr.account_id);
        EventBus.getDefault().post(new RefreshModelEvent());
    }

    public void setInitialData() {
        DataRepository dr = DataRepository.getInstance();
        getModel().setEmail(dr.email);
        getModel().setFirstName(dr.firstName);
        getModel().setLastName(dr.lastName);
    }

    /**
     * Both setters return this so calls can be chained.
     */
    public SignupDataRepository setMessage(SignupMessage message) {
        this.message = message;
        return this;
    }

    public SignupDataRepository setModel(SignupModel model) {
        this.model = model;
        return this;
    }
}
