/*
 * Reads the code from the attached view, hands it to the repository and turns the answer into view
 * calls: progress dialog, then either completion or an error dialog. The number reaches the
 * repository through setPhone, which the fragment calls in onCreate before any validateCode.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

public class InputCodePresenter extends BasePresenter<InputCodeContract.View> implements InputCodeContract.Presenter {

    private InputCodeDataRepository dataRepository;

    @Override
    public InputCodeDataRepository dataRepository() {
        // setPhone and validateCode must reach the same instance, because the number is stored
        // there.
        if (dataRepository == null) {
            dataRepository = new InputCodeDataRepository();
        }
        return dataRepository;
    }

    @Override
    public void setPhone(String phone, String prefix) {
        dataRepository().setPhone(phone, prefix);
    }

    @Override
    public void validateCode() {
        // With no view there is no code to read, so nothing is sent.
        if (!isViewAttached()) return;
        dataRepository().validateCode(view.get().getCode(), new InputCodeContract.DataRepositoryCodeResponseListener() {
            @Override
            public void onLoading() {
                view.get().showLoading();
            }

            @Override
            public void onError(Error error) {
                // Network answers arrive later, when the view may already be gone.
                if (!isViewAttached()) return;
                view.get().hideLoading();
                view.get().onServerError(error.getMessage());
            }

            @Override
            public void onSuccess(ValidationCodeResponse response) {
                if (!isViewAttached()) return;
                view.get().hideLoading();
                // Only ERROR 0 means the code was right; otherwise the server's message is shown.
                if (response.getError() == 0) {
                    view.get().onCodeValidated();
                } else {
                    // A missing message becomes "", so the failure string's placeholder is always
                    // filled. For example, "Wrong code" is inserted into validation_code_fail.
                    String message = response.getMessage() == null ? "" : response.getMessage();
                    view.get().onServerError(String.format(ResourceManager.string(R.string.validation_code_fail), message));
                }
            }
        });
    }
}
