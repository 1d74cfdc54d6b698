package ro.velverex.android.jalriria.features.shared.expense_codes;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract;
import ro.velverex.android.jalriria.base.BasePresenterContract;
import ro.velverex.android.jalriria.base.BaseViewContract;

/**
 * The expense code screen: the user types or picks a code of the selected corporation, and the
 * order button is enabled only for a code the server knows.
 */
public interface ExpenseCodesContract {

    interface View extends BaseViewContract {
        /**
         * The text currently typed in the code field.
         */
        String getCode();

        void setDisabledState(String message);

        void setEnabledState();

        /**
         * backgroundId and textColorId are the resource ids of the order button's background and
         * text colour.
         */
        void setEnabledState(ExpenseCode code, int backgroundId, int textColorId);

        void showCodes(ArrayList<ExpenseCode> codes);
    }

    interface Presenter extends BasePresenterContract<ExpenseCodesDataRepository> {
        /**
         * Loads the codes matching what is typed.
         */
        void getCodes();

        /**
         * Checks the typed code.
         */
        void validateData();

        /**
         * Checks a code picked from the list.
         */
        void validateData(ExpenseCode code);
    }

    interface DataRepository extends BaseDataRepositoryContract<DataRepositoryExpenseCodesListListener> {
        void validateData(DataRepositoryExpenseCodeListener listener);
    }

    /**
     * Gets the codes matching the code it carries; the code holds the typed text.
     */
    abstract class DataRepositoryExpenseCodesListListener extends BaseDataRepository.Listener<ArrayList<ExpenseCode>> {
        /**
         * The typed text, wrapped as a code with no id, so the repository can match it against the
         * server's codes.
         */
        private final ExpenseCode code;

        public DataRepositoryExpenseCodesListListener(String typedCode) {
            this.code = new ExpenseCode(typedCode);
        }

        public ExpenseCode getCode() {
            return code;
        }
    }

    /**
     * Told whether the code it carries is valid: with the matched server code and the order
     * button's background and text colour, or with the message to show.
     */
    abstract class DataRepositoryExpenseCodeListener {
        private final ExpenseCode code;

        /**
         * The typed text becomes a code with no id or name; a code picked from the list keeps its
         * own.
         */
        public DataRepositoryExpenseCodeListener(String typedCode) {
            this(new ExpenseCode(typedCode));
        }

        public DataRepositoryExpenseCodeListener(ExpenseCode code) {
            this.code = code;
        }

        public ExpenseCode getCode() {
            return code;
        }

        /**
         * Optional; by default nothing happens while the code is checked.
         */
        public void onLoading() {
        }

        /**
         * code is the server's matching code, with its id, not the typed one.
         */
        public abstract void onSuccess(ExpenseCode code, int backgroundId, int textColorId);

        public abstract void onError(String message);
    }
}
