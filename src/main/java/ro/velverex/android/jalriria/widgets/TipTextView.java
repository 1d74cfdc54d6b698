/*
 * Builds a whole-number tip percentage from keypad digits, shows it as "N%" and, after each
 * change, tells an optional callback whether the value lies within the service's minimum and
 * maximum tip. addDigit, backspace, reset and setValue each update mDigits and then call format,
 * so the text and the callback stay in step.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

import ro.velverex.android.jalriria.data.DataManager;

/**
 * Shows a tip percentage entered digit by digit and reports whether it lies
 * within the service's allowed tip range.
 */
public class TipTextView extends AppCompatTextView {
  public static final double MIN_VAL = DataManager.getServiceParams().getMinTip();
  public static final double MAX_VAL = DataManager.getServiceParams().getMaxTip();
  public int mDigits = 0;
  public ValEnableCallback valEnableCallback;

  public TipTextView(Context context) {
    super(context);
    reset();
  }

  public TipTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    reset();
  }

  public TipTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    reset();
  }

  private void format() {
    setText(String.format(Locale.getDefault(), "%d%%", mDigits));
    if (valEnableCallback != null) {
      // Both bounds are inclusive, and the int value is compared against the double limits.
      if (mDigits >= MIN_VAL && mDigits <= MAX_VAL) {
        valEnableCallback.onIntervalChecked(true);
      } else {
        valEnableCallback.onIntervalChecked(false);
      }
    }
  }

  public void addDigit(int val) {
    // Start over with the new digit once the value would exceed 100%
    if (mDigits * 10 + val > 100) {
      mDigits = val;
    } else {
      mDigits = mDigits * 10 + val;
    }

    format();
  }

  public void backspace() {
    // Integer division drops the last digit, so 47 becomes 4 and 0 stays 0.
    mDigits = mDigits / 10;
    format();
  }

  public int getValue() {
    return mDigits;
  }

  public void reset() {
    mDigits = 0;
    format();
  }

  public void setBottomValueAction(ValEnableCallback action) {
    valEnableCallback = action;
  }

  public void setValue(int value) {
    // The value is stored without a range check; format still reports whether it lies within the
    // limits.
    mDigits = value;
    format();
  }

  public interface ValEnableCallback {
    void onIntervalChecked(boolean enabled);
  }
}
