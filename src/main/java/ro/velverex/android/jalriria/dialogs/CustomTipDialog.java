/*
 * Shows a bottom sheet for entering a custom tip percentage on a numeric keyboard. The starting
 * value comes from the caller, or from the second of the service's default tip values when the
 * caller passes -1. The tip display reports through onIntervalChecked whether its value is in
 * range, and that result sets Continue's enabled state. Taps are handled by a separate btnFake
 * view, which reads that state and either delivers the tip and dismisses or shows a min/max
 * message whose click puts the default back.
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
import android.widget.TextView;

import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.widgets.NumericKeyboard;
import ro.velverex.android.jalriria.widgets.TipTextView;

/**
 * Holds the keyboard, the Continue button, the tip display, the selection listener and the tip
 * restored on start and after an out-of-range attempt.
 */
public class CustomTipDialog extends BottomSheetDialog {
    private NumericKeyboard kbWidget;
    private Button btnContinue;
    private TipTextView tvTip;
    private OnTipSelectedListener tipSelectedListener;
    /**
     * Used as the first value in onCreate and again whenever the error message's click listener
     * runs.
     */
    private int defaultSelectedTip;

    public CustomTipDialog(Context context, int defaultTip, OnTipSelectedListener tipSelectedListener) {
        super(context);
        setContentView(R.layout.custom_tip_dialog);
        // -1 means the caller has no preference; for example, if getDefaultTipValues() returns {a,
        // b, c}, the default is b. That array needs at least two entries.
        defaultSelectedTip = defaultTip == -1 ? DataManager.getServiceParams().getDefaultTipValues()[1] : defaultTip;
        this.tipSelectedListener = tipSelectedListener;
    }


    /**
     * Formats minTip and maxTip with a percent sign, for example 5 and 30 become "5%" and "30%".
     * The click listener passed here writes defaultSelectedTip back into the display.
     */
    private void showErrorMessage() {
        UiUtils.showDialogWithMessage(getContext(),
                getContext().getString(R.string.custom_tip_message, DataManager.getServiceParams().getMinTip() +"%", DataManager.getServiceParams().getMaxTip() +"%"),
                 new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         tvTip.setValue(defaultSelectedTip);
                     }
                 });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        kbWidget = (NumericKeyboard) findViewById(R.id.kbWidget);

        btnContinue = (Button) findViewById(R.id.btnContinue);
        // btnFake takes the taps while btnContinue gets no listener, so a press is handled even
        // when Continue is disabled. Enabled means the value is in range, so the tip is delivered;
        // disabled leads to the error message.
        findViewById(R.id.btnFake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnContinue.isEnabled()) {
                    // The listener is called before dismiss, so it runs while the dialog is still
                    // showing.
                    tipSelectedListener.tipSelected(tvTip.getValue());
                    dismiss();
                } else {
                    showErrorMessage();
                }

            }
        });
        tvTip = (TipTextView) findViewById(R.id.tvEnterTip);

        tvTip.setValue(defaultSelectedTip);

        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTip.reset();
            }
        });

        TextView tvMinVal = (TextView) findViewById(R.id.tvMinTipVal);
        // %d prints the minimum and %% a literal percent sign, so a minimum of 5 appears as the
        // label followed by "5%".
        tvMinVal.setText(String.format("%s %d%%", getContext().getString(R.string.min_tip_val), DataManager.getServiceParams().getMinTip()));


        // Sole writer of Continue's enabled state, which the btnFake handler reads to choose
        // between confirming and the error path.
        tvTip.setBottomValueAction(new TipTextView.ValEnableCallback() {
            @Override
            public void onIntervalChecked(boolean valueInInterval) {
                btnContinue.setEnabled(valueInInterval);
            }
        });

        kbWidget.setOnKbButtonPressedListener(new NumericKeyboard.OnKbButtonPressedListener() {
            @Override
            public void backspacePressed() {
                tvTip.backspace();
            }

            @Override
            public void numberKeyPressed(int numberPressed) {
                // This addDigit takes the int directly, unlike the String form in the amount
                // dialog.
                tvTip.addDigit(numberPressed);
            }
        });

        // Expands the sheet fully on show, as in the amount dialog.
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


    public interface OnTipSelectedListener {
        /**
         * Receives the integer percentage held by the display when the user confirms.
         */
        void tipSelected(int tip);
    }

}
