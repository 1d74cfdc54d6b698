/*
 * Lets the user enter a money amount one digit at a time, with the amount held as a whole number
 * of cents in mDigits. Each new digit shifts it left and backspace shifts it right; typing 1, 2, 5
 * gives 125, shown as 1.25 in an English locale. Every change reformats the text with two decimals
 * plus the upper-cased currency from DataManager. An optional callback reports whether the amount
 * is below MIN_VAL.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import ro.velverex.android.jalriria.data.DataManager;

public class AmountTextView extends AppCompatTextView {

    public static final double MIN_VAL = 0.01;
    public static final double MAX_VAL = 999.99;
    public double mDigits = 0;
    public ValEnableCallback valEnableCallback;

    public AmountTextView(Context context) {
        super(context);
        reset();
    }

    public AmountTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public AmountTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reset();
    }

    /**
     * mDigits is always a whole number, so onValueUnder fires only at zero. A callback set after
     * construction first fires on the next change.
     */
    private void format() {
        final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        setText(mDigits == 0 ? "0.00" + " " + DataManager.getServiceParams().getCurrency().toUpperCase() : decimalFormat.format(mDigits / 100) + " " + DataManager.getServiceParams().getCurrency().toUpperCase());

        if (valEnableCallback != null) {
            if(mDigits / 100 < MIN_VAL)
                valEnableCallback.onValueUnder();
            else
                valEnableCallback.onValueOver();
        }
    }

    public void addDigit(String digit) {
        final int newDigit = Integer.parseInt(digit);
        // Rejects a digit that would push the amount above MAX_VAL; for example, appending any
        // digit to 99999 gives at least 999990 and is ignored.
        if(mDigits * 10 + newDigit > MAX_VAL * 100)
            return;

        mDigits = mDigits * 10 + newDigit;
        format();
    }

    public void backspace() {
        // Drops the last digit, so 125 cents (1.25) becomes 12 (0.12).
        mDigits = (int) (mDigits / 10);
        format();
    }

    public double getValue() {
        return mDigits / 100;
    }

    public void reset() {
        mDigits = 0;
        format();
    }

    public void setBottomValueAction(ValEnableCallback callback) {
        this.valEnableCallback = callback;
    }

    public interface ValEnableCallback {
        void onValueUnder();
        void onValueOver();
    }
}
