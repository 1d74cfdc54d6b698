/*
 * Supplies and stores the phone form's data. It builds the form model once from the app-wide
 * settings singleton, answers the last stored phone number, sends the validation-code request
 * through Retrofit and writes edited names back. A model must be in place, through getData or
 * setModel, before getValidationCode reads the prefix and numbers from it.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.ValidationCodeRequest;
import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;
import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.events.RefreshModelEvent;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class ValidatePhoneDataRepository extends BaseDataRepository implements ValidatePhoneContract.DataRepository {

    private ValidatePhoneModel model;
    private DataRepository repository = DataRepository.getInstance();
    private ValidatePhoneService service;
    /**
     * Captured once when this repository is created, so later changes to the singleton's phone are
     * not seen here.
     */
    private final String lastPhoneNumber = repository.phone;

    @Override
    public void getData(ValidatePhoneContract.DataRepositoryModelListener listener) {
        // The model is built lazily and then reused, so every getData call returns the same
        // instance, and the presenter edits that instance in place.
        if (model == null) {
            model = new ValidatePhoneModel();

            model.setFirstName(repository.firstName)
                    .setLastName(repository.lastName)
                    .setPhoneNumber(repository.tel);
        }

        listener.onSuccess(model);
    }

    @Override
    public void getLastPhoneNumber(ValidatePhoneContract.DataRepositoryStringListener listener) {
        listener.onSuccess(lastPhoneNumber);
    }

    @Override
    public ValidatePhoneService getService() {
        if (service == null) {
            service = ServiceGenerator.createService(ValidatePhoneService.class);
        }
        return service;
    }

    @Override
    public void getValidationCode(final ValidatePhoneContract.DataRepositoryCodeResponseListener listener) {
        ValidationCodeRequest request = RequestGenerator.createRequest(ValidationCodeRequest.class);
        request.setCompanyId(String.valueOf(DataManager.getAppParams().getCompanyID()))
                .setPrefix(model.getPrefix())
                .setCleanNumber(model.getCleanNumber())
                .setLocalNumber(model.getPhoneNumber());

        // onLoading fires before the call is queued so the view can show progress; the other
        // callbacks arrive later, asynchronously.
        listener.onLoading();
        getService().getCode(request.buildMap()).enqueue(new Callback<ValidationCodeResponse>() {
            @Override
            public void onFailure(Call<ValidationCodeResponse> call, Throwable throwable) {
                // The throwable is wrapped in an Error that keeps its message and stack trace,
                // because listeners accept Error.
                Error error = new Error(throwable.getMessage());
                error.setStackTrace(throwable.getStackTrace());
                listener.onError(error);
            }

            @Override
            public void onResponse(Call<ValidationCodeResponse> call, Response<ValidationCodeResponse> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    // Unsuccessful HTTP responses are routed through onFailure with a generic
                    // localized message, so listeners see a single error path.
                    onFailure(call, new Throwable(ResourceManager.string(R.string.errorOccured)));
                }
            }
        });
    }

    public ValidatePhoneDataRepository setModel(ValidatePhoneModel model) {
        this.model = model;
        return this;
    }

    public void updateDataRepository() {
        repository.firstName = model.getFirstName();
        repository.lastName = model.getLastName();
        // For example, first name "Ana" and last name "Pop" give fullName "Ana Pop". Settings are
        // saved first, then RefreshModelEvent is posted so subscribers reload the names.
        repository.fullName = String.format("%s %s", model.getFirstName(), model.getLastName());
        repository.saveSettings(getContext());
        EventBus.getDefault().post(new RefreshModelEvent());
    }

}
