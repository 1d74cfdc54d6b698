/*
 * Receives the chosen expense code, either as raw input text or as a validated ExpenseCode.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

public interface ExpenseCodesFragmentListener extends BaseFragmentListener {
    void onCodeSaved(String code);
    void onCodeSaved(ExpenseCode code);

}
