/*
 * Defines the MVP contract for the phone widget. The Presenter's get methods return nothing: they
 * ask the DataRepository, which answers through typed listeners, and then push the result into the
 * View. getFullPhoneNumber is the one exception and returns its value directly.
 */
package ro.velverex.android.jalriria.features.shared.phone_edit_text;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.List;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;
import ro.velverex.android.jalriria.models.NumberFlag;

public interface PhoneEditTextContract {
        /**
         * Every method here reads or writes what the widget currently shows.
         */
        interface View extends BaseViewContract {

        String getPrefix();

        void setPrefixText(@NonNull String prefix);

        void setFlagDrawable(@DrawableRes int resId);

        String getPhoneNumber();

        void setPhoneNumber(@NonNull String phoneNumber);

        void setError(String error);
    }

    interface Presenter extends BasePresenterContract<PhoneEditTextDataRepository> {

        /**
         * Returns the prefix and the number joined together, read straight from the View.
         */
        String getFullPhoneNumber();

        void getPrefix();

        void getFlagResource();

        void getPhoneNumber();

        /**
         * Loads the flag list, then resolves the flag drawable from it.
         */
        void getFlagNumbers();
    }

    /**
     * The getData method inherited from the base contract answers with the list of number flags.
     */
    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryFlagsListener> {

        void getPrefix(DataRepositoryStringListener listener);

        void getFlagResource(DataRepositoryIntListener listener);

        void getPhoneNumber(DataRepositoryStringListener listener);
    }

    /**
     * These concrete subclasses fix the generic result type, so anonymous listeners in the
     * presenter get a typed onSuccess argument.
     */
    abstract class DataRepositoryFlagsListener extends BaseDataRepository.Listener<List<NumberFlag>> {
    }

    abstract class DataRepositoryIntListener extends BaseDataRepository.Listener<Integer> {
    }

    abstract class DataRepositoryStringListener extends BaseDataRepository.Listener<String> {
    }
}
