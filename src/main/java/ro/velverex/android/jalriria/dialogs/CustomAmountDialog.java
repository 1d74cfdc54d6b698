/*
 * Shows a bottom sheet where the user types a money amount on an on-screen numeric keyboard and
 * hands it to a listener supplied by the caller. The constructor inflates the layout and stores
 * the listener, and onCreate then looks up the views, resets the amount display and routes
 * keyboard digits and backspace into it. The Continue button starts disabled and is switched only
 * by the display's threshold callbacks, so it becomes clickable only after the display has
 * reported onValueOver. Continue does not dismiss the dialog; the listener receives the dialog
 * interface and decides.
 */
package ro.velverex.android.jalriria.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.widgets.AmountTextView;
import ro.velverex.android.jalriria.widgets.NumericKeyboard;

public class CustomAmountDialog extends BottomSheetDialog {
    private NumericKeyboard kbWidget;
    private Button btnContinue;
    private AmountTextView tvAmount;
    private OnAmountSelectedListener amountSelectedListener;

    /**
     * The layout is set here, before onCreate, so the findViewById calls in onCreate can resolve
     * the views. The listener must be non-null because the Continue handler calls it without a
     * check.
     */
    public CustomAmountDialog(Context context, OnAmountSelectedListener listener) {
        super(context);
        setContentView(R.layout.custom_amount_dialog);
        this.amountSelectedListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvAmount = (AmountTextView) findViewById(R.id.atvEnterAmount);
        // Starts the display from its reset state before any key input arrives.
        tvAmount.reset();
        kbWidget = (NumericKeyboard) findViewById(R.id.kbWidget);

        btnContinue = (Button) findViewById(R.id.btnContinue);
        // Stays disabled until the display calls onValueOver.
        btnContinue.setEnabled(false);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog so the listener can dismiss it; the amount is whatever the
                // display holds at the moment of the click.
                amountSelectedListener.amountSelected(tvAmount.getValue(), CustomAmountDialog.this);
            }
        });

        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAmount.reset();
            }
        });

        // After the initial disable, these two callbacks are the only code that changes Continue's
        // enabled state, following the display's value as it crosses its bottom threshold.
        tvAmount.setBottomValueAction(new AmountTextView.ValEnableCallback() {
            @Override
            public void onValueOver() {
                btnContinue.setEnabled(true);
            }

            @Override
            public void onValueUnder() {
                btnContinue.setEnabled(false);
            }
        });

        kbWidget.setOnKbButtonPressedListener(new NumericKeyboard.OnKbButtonPressedListener() {
            @Override
            public void backspacePressed() {
                tvAmount.backspace();
            }

            @Override
            public void numberKeyPressed(int numberPressed) {
                // The digit is turned into text because this addDigit takes a String.
                tvAmount.addDigit("" + numberPressed);
            }
        });

        // Forces the sheet to fully expanded on show so the keyboard and Continue are visible
        // instead of resting at the default peek height.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                BottomSheetBehavior.from((FrameLayout) findViewById(android.support.design.R.id.design_bottom_sheet))
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }


    /**************************
     ********* INTERFACES ******
     *****************************/


    public interface OnAmountSelectedListener {
        void amountSelected(double amount, DialogInterface dialogInterface);
    }

}
