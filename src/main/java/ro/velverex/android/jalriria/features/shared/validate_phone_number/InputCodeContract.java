package ro.velverex.android.jalriria.features.shared.validate_phone_number;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;
import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import ro.velverex.android.jalriria.api_mvp.response.ValidationCodeResponse;
import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

/**
 * The code-entry step of phone validation: the user types the code the server sent to the number
 * of the previous step, and a correct code marks the phone as validated.
 */
public interface InputCodeContract {

    /**
     * What the host activity is told.
     */
    interface FragmentListener extends BaseFragmentListener {
        /**
         * The user says no code arrived.
         */
        void onNoCodePressed();

        /**
         * The code was accepted and the phone is stored as validated.
         */
        void onValidationComplete();
    }

    interface View extends BaseViewContract {
        /**
         * The code as typed.
         */
        String getCode();

        /**
         * Called only after the server answered ERROR 0, so the phone is already stored.
         */
        void onCodeValidated();

        /**
         * Shown as given; for a refused code it is already wrapped in the validation failure text.
         */
        void onServerError(String message);
    }

    interface Presenter extends BasePresenterContract<InputCodeDataRepository> {
        /**
         * The number the code was sent to, as the code request returned it, and its prefix.
         */
        void setPhone(String phone, String prefix);

        /**
         * Takes the code from View.getCode; nothing is sent while no view is attached.
         */
        void validateCode();
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryCodeResponseListener> {
        /**
         * An empty code goes straight to onError. Otherwise the listener gets onLoading, then
         * either onError or onSuccess.
         */
        void validateCode(String code, DataRepositoryCodeResponseListener listener);
    }

    abstract class DataRepositoryCodeResponseListener extends BaseDataRepository.Listener<ValidationCodeResponse> {
    }
}
