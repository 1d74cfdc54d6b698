/*
 * Inflates a digit keypad layout into itself and forwards key presses to a single registered
 * listener. The constructor wires every id in the buttons array to onClick. onClick reads the
 * pressed view's tag as a number and reports either a backspace or a digit.
 * setOnKbButtonPressedListener must be called before any key is pressed.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ro.velverex.android.jalriria.R;

public class NumericKeyboard extends FrameLayout implements View.OnClickListener {

  private OnKbButtonPressedListener listener;

  private int[] buttons = {
      R.id.btn1,
      R.id.btn2,
      R.id.btn3,
      R.id.btn4,
      R.id.btn5,
      R.id.btn6,
      R.id.btn7,
      R.id.btn8,
      R.id.btn9,
      R.id.btn0,
      R.id.btnBackspace
  };

  public NumericKeyboard(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.numeric_keyboard_widget, this, true);

    for (int key : buttons) {
      view.findViewById(key).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    // Each key's tag must be a numeric string. A tag of -1 reports a backspace; for example, a tag
    // of "7" calls numberKeyPressed(7).
    int tag = Integer.parseInt((String) v.getTag());
    if (tag == -1) {
      listener.backspacePressed();
    } else {
      listener.numberKeyPressed(tag);
    }
  }

  public void setOnKbButtonPressedListener(OnKbButtonPressedListener listener) {
    this.listener = listener;
  }

  public interface OnKbButtonPressedListener {
    void backspacePressed();

    void numberKeyPressed(int number);
  }
}
