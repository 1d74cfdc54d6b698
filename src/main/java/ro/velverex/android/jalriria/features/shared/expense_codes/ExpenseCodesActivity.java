package ro.velverex.android.jalriria.features.shared.expense_codes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.features.shared.translucent_activity.TranslucentActivity;

/**
 * Hosts the expense code screen for an order paid by a corporation that asks for codes
 * (ExpenseCodesValidator.shouldOpenExpenseCodes). The saved code is kept as the client's last
 * expense code, which PaymentDetails sends with the order, and RESULT_OK is returned.
 */
public class ExpenseCodesActivity extends TranslucentActivity implements ExpenseCodesFragmentListener {

    public static void openForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExpenseCodesActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(ExpenseCodesFragment.newInstance(), false);
    }

    @Override
    public void onCodeSaved(String code) {
        // A typed code is saved without an id or a name.
        onCodeSaved(new ExpenseCode(code));
    }

    @Override
    public void onCodeSaved(ExpenseCode code) {
        // Stored before RESULT_OK, so the caller finds the code already saved when it handles the
        // result.
        DataManager.getClientParams().setLastExpenseCode(code);
        setResult(RESULT_OK);
        finish();
    }
}
