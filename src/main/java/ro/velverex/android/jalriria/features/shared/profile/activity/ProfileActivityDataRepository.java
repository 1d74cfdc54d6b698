/*
 * Holds the profile screen's state: the source type, the message and the user-changed flag. It
 * answers presenter queries synchronously, except resetPassword, which calls the login service
 * through Retrofit. Login state comes from the shared DataRepository singleton's loggedIN field.
 */
package ro.velverex.android.jalriria.features.shared.profile.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.services.LoginService;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;

public class ProfileActivityDataRepository extends BaseDataRepository<LoginService> implements
        ProfileActivityContract.DataRepository {
    private static final String TAG = "ProfileActivityDataRepository";
    private String message;
    private LoginService service;
    private ProfileActivity.SourceType sourceType;
    private boolean userChanged = false;

    @Override
    public void getData(com.jalriria.sdk.dp.mvp.BaseDataRepository.Listener listener) {

    }

    @Override
    public void getLoginState(final ProfileActivityContract.DataRepositoryBooleanListener listener) {
        listener.onSuccess(DataRepository.getInstance().loggedIN);
    }

    @Override
    public void getMessage(final ProfileActivityContract.DataRepositoryStringListener listener) {
        // Supplies the message only while logged out; null makes showMessage hide the banner.
        listener.onSuccess(DataRepository.getInstance().loggedIN ? null : message);
    }


    @Override
    public LoginService getService() {
        // The service is created on first use and reused for later requests.
        if (service == null) {
            service = ServiceGenerator.createUserService(LoginService.class);
        }

        return service;
    }

    @Override
    public void getSource(final ProfileActivityContract.DataRepositorySourceListener listener) {
        // A null source, from a missing or unknown int, is reported as an error rather than
        // routed.
        if (sourceType == null) {
            listener.onError(new Error());
            return;
        }

        listener.onSuccess(sourceType, message);
    }

    @Override
    public void getUserChanged(final ProfileActivityContract.DataRepositoryBooleanListener listener) {
        listener.onSuccess(userChanged);


    }

    @Override
    public void resetPassword(final ProfileActivityContract.DataRepositoryResetPasswordListener listener) {
        // The request is built and filled with the listener's email, and onLoading fires before
        // the asynchronous call.
        ResetPasswordRequest request = RequestGenerator.createRequest(ResetPasswordRequest.class);

        request.setEmail(listener.getEmail());

        listener.onLoading();

        getService().resetPassword(request.buildMap()).enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                // A network failure carries the throwable's message. A non-2xx response gives an
                // Error with no message, so the user sees a null message.
                Error error = new Error(t.getMessage());

                listener.onError(error);
            }

            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                    return;
                }

                listener.onError(new Error());
            }
        });

    }

    public ProfileActivityDataRepository setMessage(final String message) {
        this.message = message;

        return this;
    }

    public ProfileActivityDataRepository setSourceType(final int sourceType) {
        // Stores null for ints that match no constant. Setters return this so calls can be
        // chained.
        this.sourceType = ProfileActivity.SourceType.fromInt(sourceType);

        return this;
    }

    public ProfileActivityDataRepository setUserChanged(final boolean userChanged) {
        this.userChanged = userChanged;

        return this;
    }




}
