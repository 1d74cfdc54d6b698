/*
 * Validates the phone form and decides whether a code request is needed. validateData copies the
 * view's fields into the repository's cached model and marks every empty field. Only when all
 * fields are filled does it save the names and compare the cleaned full number with the last
 * stored one. An equal number ends in the already-validated dialog; a different one sends the code
 * request, whose loading, error and success callbacks drive the view.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import com.jalriria.sdk.dp.mvp.BasePresenter;
import com.jalriria.sdk.utils.PhoneUtility;

import net.zenvevik.android.utils.StringUtils;

import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivityDataRepository;

public class ValidatePhonePresenter extends BasePresenter<ValidatePhoneContract.View> implements ValidatePhoneContract.Presenter {

    private ValidatePhoneDataRepository dataRepository;
    private TranslucentActivityDataRepository translucentActivityDataRepository;

    /**
     * setModel receives the same instance that getData returned, so the repository's model is
     * already current. updateDataRepository then stores the names and notifies subscribers.
     */
    private void proceedAfterValidation(ValidatePhoneModel model) {
        dataRepository().setModel(model);
        dataRepository().updateDataRepository();
        final String cleanNumber = PhoneUtility.cleanNumber(view.get().getFullPhoneNumber());

        dataRepository().getLastPhoneNumber(new ValidatePhoneContract.DataRepositoryStringListener() {
            @Override
            public void onSuccess(String data) {
                // For example, if the form cleans to the same digits as the stored phone, no
                // request is made and the view reports the number as already validated.
                if (cleanNumber.equals(data)) {
                    view.get().onDataAlreadyValidated();
                } else {
                    getValidationCode();
                }
            }
        });
    }

    @Override
    public ValidatePhoneDataRepository dataRepository() {
        if (dataRepository == null) {
            dataRepository = new ValidatePhoneDataRepository();
        }
        return dataRepository;
    }

    @Override
    public void getModel() {
        dataRepository().getData(new ValidatePhoneContract.DataRepositoryModelListener() {
            @Override
            public void onSuccess(ValidatePhoneModel data) {
                view.get().setFirstName(data.getFirstName());
                view.get().setLastName(data.getLastName());
            }
        });
    }

    @Override
    public void getValidationCode() {
        dataRepository().getValidationCode(new ValidatePhoneContract.DataRepositoryCodeResponseListener() {
            @Override
            public void onError(Error error) {
                // The response can arrive after the fragment has gone, so a detached view is
                // ignored.
                if (!isViewAttached()) return;
                view.get().hideLoading();
                view.get().onServerError(error.getMessage());
            }

            @Override
            public void onLoading() {
                view.get().showLoading();
            }

            @Override
            public void onSuccess(ValidationCodeResponse response) {
                if (!isViewAttached()) return;

                view.get().hideLoading();
                // An error value of 0 in the body means the code was sent; any other value shows
                // the server's message even though the HTTP call succeeded.
                if (response.getError() == 0) {
                    // The prefix is read from the view at this point, not from the response.
                    view.get().onValidationComplete(response.getPhone(), view.get().getPrefix());
                } else {
                    view.get().onServerError(response.getMessage());
                }
            }
        });
    }

    @Override
    public void validateData() {
        dataRepository().getData(new ValidatePhoneContract.DataRepositoryModelListener() {
            @Override
            public void onError(Error error) {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(ValidatePhoneModel model) {
                model.setFirstName(view.get().getFirstName());
                model.setLastName(view.get().getLastName());
                model.setPhoneNumber(view.get().getPhoneNumber());
                model.setPrefix(view.get().getPrefix());
                model.setCleanNumber(PhoneUtility.cleanNumber(view.get().getFullPhoneNumber()));

                // All three checks run without an early return, so every empty field gets its
                // error at once; for example, an empty first and last name flags both fields and
                // then stops.
                boolean isHandled = true;
                if (StringUtils.isNullOrEmpty(model.getFirstName())) {
                    view.get().setError(ValidatePhoneModel.ErrorTypes.FIRST_NAME);
                    isHandled = false;
                }
                if (StringUtils.isNullOrEmpty(model.getLastName())) {
                    view.get().setError(ValidatePhoneModel.ErrorTypes.LAST_NAME);
                    isHandled = false;
                }
                if (StringUtils.isNullOrEmpty(model.getPhoneNumber())) {
                    view.get().setError(ValidatePhoneModel.ErrorTypes.PHONE_NUMBER);
                    isHandled = false;
                }

                if (!isHandled) return;
                proceedAfterValidation(model);
            }
        });
    }
}
