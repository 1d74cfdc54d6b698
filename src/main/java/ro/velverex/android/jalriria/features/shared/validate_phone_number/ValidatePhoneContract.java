/*
 * Declares the MVP pieces of the phone form. The data repository supplies a cached model, the last
 * stored phone number and the code request, each answering through a typed listener. The presenter
 * drives the repository, and the view exposes the form fields and the result callbacks.
 */
package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;
import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

public interface ValidatePhoneContract {

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryModelListener> {
        void getData(DataRepositoryModelListener listener);

        void getLastPhoneNumber(DataRepositoryStringListener listener);

        void getValidationCode(DataRepositoryCodeResponseListener listener);
    }

    /**
     * These abstract subclasses fix the generic payload type, so anonymous listeners can override
     * onSuccess with the concrete type.
     */
    abstract class DataRepositoryCodeResponseListener extends BaseDataRepository.Listener<ValidationCodeResponse> {

    }

    abstract class DataRepositoryModelListener extends BaseDataRepository.Listener<ValidatePhoneModel> {

    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {

    }

    /**
     * Implemented by the hosting activity; the fragment calls it once the server has accepted the
     * code request.
     */
    interface FragmentListener extends BaseFragmentListener.BaseLegalFragmentListener {
        void onCodeRequestSuccess(String tel, String prefix);
    }

    interface Presenter extends BasePresenterContract<ValidatePhoneDataRepository> {
        void getModel();

        void getValidationCode();

        void validateData();
    }

    interface View extends BaseViewContract {
        String getFirstName();

        String getFullPhoneNumber();

        String getLastName();

        String getPhoneNumber();

        String getPrefix();

        /**
         * Called when the entered number equals the last stored one, so no code is requested.
         */
        void onDataAlreadyValidated();

        void onServerError(String message);

        void onValidationComplete(String phone, String prefix);

        void setError(@NonNull ValidatePhoneModel.ErrorTypes type);

        void setFirstName(@NonNull String firstName);

        void setLastName(@NonNull String lastName);
    }
}
