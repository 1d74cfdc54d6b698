/*
 * Connects the fragment to ExpenseCodesDataRepository. getCodes fetches with the field's current
 * text and, on success, shows the list and immediately validates the text against it, so the order
 * button reflects the new results. Every callback checks isViewAttached before touching the view,
 * since replies can arrive after it is gone.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import java.util.ArrayList;

import ro.velverex.android.jalriria.base.BasePresenter;

public class ExpenseCodesPresenter extends BasePresenter<ExpenseCodesContract.View> implements ExpenseCodesContract.Presenter {

    private ExpenseCodesDataRepository repository;

    @Override
    public ExpenseCodesDataRepository dataRepository() {
        // Built on first use and then reused, so the codes cached by getData are still there for
        // later validation.
        if(repository == null){
            repository = new ExpenseCodesDataRepository();
        }
        return repository;
    }

    @Override
    public void getCodes() {
        dataRepository().getData(new ExpenseCodesContract.DataRepositoryExpenseCodesListListener(view.get().getCode()) {

            @Override
            public void onError(Error error) {
                super.onError(error);
                // A failed fetch ends loading and opens the retry dialog.
                if (isViewAttached()) {
                    view.get().hideLoading();
                    view.get().showEmptyState();
                }
            }

            @Override
            public void onLoading() {
                super.onLoading();
                if (isViewAttached()) {
                    view.get().showLoading();
                }
            }

            @Override
            public void onSuccess(ArrayList<ExpenseCode> codes) {
                if (isViewAttached()) {
                    view.get().hideLoading();
                    view.get().showCodes(codes);

                    // Runs only after showCodes, when the repository's cache holds this reply, so
                    // a typed code that matches a single result becomes valid.
                    validateData();
                }
            }
        });
    }


    /**
     * Validates the typed text; success enables the order button with fleet styling, and failure
     * disables it with the repository's message.
     */
    @Override
    public void validateData() {

        dataRepository().validateData(new ExpenseCodesContract.DataRepositoryExpenseCodeListener(view.get().getCode()) {

            @Override
            public void onSuccess(ExpenseCode expenseCodesResponse, int drawableId, int drawableTextColor) {
                if (isViewAttached()) {
                    view.get().setEnabledState(expenseCodesResponse, drawableId, drawableTextColor);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    view.get().setDisabledState(message);
                }
            }

            @Override
            public void onLoading() {
                super.onLoading();
                if (isViewAttached()) {
                    view.get().showLoading();
                }
            }
        });
    }

    /**
     * Validates a row chosen from the list; the row's id lets the repository skip the text lookup.
     */
    @Override
    public void validateData(ExpenseCode code) {

        dataRepository().validateData(new ExpenseCodesContract.DataRepositoryExpenseCodeListener(code) {

            @Override
            public void onSuccess(ExpenseCode expenseCodesResponse, int drawableId, int drawableTextColor) {
                if (isViewAttached()) {
                    view.get().setEnabledState(expenseCodesResponse, drawableId, drawableTextColor);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    view.get().setDisabledState(message);
                }
            }

            @Override
            public void onLoading() {
                super.onLoading();
                if (isViewAttached()) {
                    view.get().showLoading();
                }
            }
        });
    }
}
