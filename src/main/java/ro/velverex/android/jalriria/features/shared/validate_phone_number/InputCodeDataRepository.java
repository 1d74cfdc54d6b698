/*
 * Holds the number and prefix that the presenter sets before any validation. From them and the
 * trimmed code it builds a request map and sends it asynchronously through Retrofit. Once a
 * request starts, the listener gets onLoading and then either onError or onSuccess. On ERROR 0 the
 * phone is saved, an analytics event is sent and a drawer refresh is posted, all before onSuccess
 * runs.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import com.jalriria.sdk.utils.PhoneUtility;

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
import ro.velverex.android.jalriria.marketing.AppsFlyerMK;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

/**
 * Sends the typed code to validateCode.php for the number the code was sent to. When the server
 * accepts it (ERROR 0) the number, its prefix and the code are stored in the shared DataRepository
 * as the validated phone before the listener is told.
 */
public class InputCodeDataRepository extends BaseDataRepository implements InputCodeContract.DataRepository {

    /**
     * Built on the first getService call and reused afterwards.
     */
    private ValidatePhoneService service;
    /**
     * Must be set through setPhone before validateCode. It is sent as the clean number, and the
     * local number is derived from it.
     */
    private String phone;
    /**
     * May be null. The number is then used unchanged as the local number.
     */
    private String prefix;

    @Override
    public void getData(InputCodeContract.DataRepositoryCodeResponseListener listener) {
    }

    @Override
    public ValidatePhoneService getService() {
        if (service == null) {
            service = ServiceGenerator.createService(ValidatePhoneService.class);
        }
        return service;
    }

    /**
     * Returns this so the call can be chained.
     */
    public InputCodeDataRepository setPhone(String phone, String prefix) {
        this.phone = phone;
        this.prefix = prefix;
        return this;
    }

    /**
     * An empty code is refused without a request. A non-2xx answer or a failed request ends in
     * onError; a 2xx answer reaches onSuccess whatever its ERROR value.
     */
    @Override
    public void validateCode(final String code, final InputCodeContract.DataRepositoryCodeResponseListener listener) {
        // Whitespace counts as empty: "  " ends in onError with the message's placeholder filled
        // by "", and onLoading is not called.
        if (code == null || code.trim().isEmpty()) {
            listener.onError(new Error(String.format(ResourceManager.string(R.string.validation_code_fail), "")));
            return;
        }
        // With a prefix, PhoneUtility strips it from the number. The result is both sent as the
        // local number and stored as tel once validation succeeds.
        final String localNumber = prefix == null ? phone : PhoneUtility.removePrefixFromPhoneNumber(phone, prefix);
        ValidationCodeRequest request = RequestGenerator.createRequest(ValidationCodeRequest.class);
        // The code is trimmed here and again when saving, so " 1234 " is sent and stored as
        // "1234".
        request.setCompanyId(String.valueOf(DataManager.getAppParams().getCompanyID()))
                .setPrefix(prefix)
                .setCleanNumber(phone)
                .setLocalNumber(localNumber)
                .setCode(code.trim());

        // Called before enqueue so the view shows its progress dialog before any answer can
        // arrive.
        listener.onLoading();
        getService().validateCode(request.buildMap()).enqueue(new Callback<ValidationCodeResponse>() {
            @Override
            public void onFailure(Call<ValidationCodeResponse> call, Throwable throwable) {
                // Covers network failures. The message comes from the throwable and may be null.
                listener.onError(new Error(throwable.getMessage()));
            }

            @Override
            public void onResponse(Call<ValidationCodeResponse> call, Response<ValidationCodeResponse> response) {
                // A non-2xx status or an empty body gives the generic error rather than onSuccess.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onError(new Error(ResourceManager.string(R.string.errorOccured)));
                    return;
                }
                if (response.body().getError() == 0) {
                    // Saved before onSuccess, so the shared repository already holds the validated
                    // phone when the view goes on.
                    saveValidatedPhone(localNumber, code.trim());
                }
                listener.onSuccess(response.body());
            }
        });
    }

    /**
     * Fills the singleton's fields first, then registers the account under the full number with
     * its validated flag and code. Settings are saved last, so they persist all of these changes
     * together.
     */
    private void saveValidatedPhone(String localNumber, String code) {
        DataRepository repository = DataRepository.getInstance();
        repository.phone = phone;
        repository.prefix = prefix;
        repository.tel = localNumber;
        repository.code = code;
        repository.validated = true;
        repository.addAccount(phone);
        repository.accountValidated(phone, true);
        repository.accountCode(phone, code);
        repository.saveSettings(getContext());
        AppsFlyerMK.sendEvent(getContext(), "phone-registration-completed");
        // The drawer shows the phone, so it reloads.
        EventBus.getDefault().post(new RefreshModelEvent());
    }
}
