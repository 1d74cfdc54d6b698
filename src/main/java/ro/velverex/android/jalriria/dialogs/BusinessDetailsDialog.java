/*
 * Shows a corporation's name, its daily, monthly and per-transaction spending limits, and the
 * amounts left for today and this month. Each amount is formatted with MoneyUtils in the
 * corporation's currency. The values are read once in onCreate, so they reflect the Corporation
 * object at the first show. Tapping the dismiss button or the background view closes the dialog.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalriria.sdk.utils.MoneyUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.payment.Corporation;

public class BusinessDetailsDialog extends Dialog {

    private Corporation corporation;

    /**
     * Sets a translucent black window background. corporation must not be null, because onCreate
     * reads it without a check.
     */
    public BusinessDetailsDialog(@NonNull Context context, Corporation corporation) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.business_details_dialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_black)));
        this.corporation = corporation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.corpCompName)).setText(corporation.getName());
        ((TextView) findViewById(R.id.corpDailyLimit)).setText(MoneyUtils.printVal(corporation.getDailyLimit(), corporation.getCurrency()));
        ((TextView) findViewById(R.id.corpMonthlyLimit)).setText(MoneyUtils.printVal(corporation.getMonthlyLimit(), corporation.getCurrency()));
        ((TextView) findViewById(R.id.corpTransactionLimit)).setText(MoneyUtils.printVal(corporation.getTransactionLimit(), corporation.getCurrency()));
        ((TextView) findViewById(R.id.corpRemainingForToday)).setText(MoneyUtils.printVal(corporation.getRemainingToday(), corporation.getCurrency()));
        ((TextView) findViewById(R.id.corpRemainingForThisMonth)).setText(MoneyUtils.printVal(corporation.getRemainingMonth(), corporation.getCurrency()));
        findViewById(R.id.corpDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap on the background view closes the dialog the same way as the dismiss button.
        findViewById(R.id.corpBackgroundView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
