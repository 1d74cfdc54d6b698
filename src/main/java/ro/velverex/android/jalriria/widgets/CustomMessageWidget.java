/*
 * Inflates a message box with an edit field, a cancel button and a send button into this frame,
 * and reports button presses to an OnButtonsPressedListener. Each prepare method sets the send
 * label and the hint for a cancel, end or report flow. The cancel and report flows also enable
 * send only once the text has at least two characters.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jalriria.sdk.utils.UiUtils;

import ro.velverex.android.jalriria.R;

public class CustomMessageWidget extends FrameLayout {

    private EditText edtMessage;
    private Button btnSend;
    private OnButtonsPressedListener listener;


    public CustomMessageWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout as this frame's child, so findViewById
        // below finds its views.
        inflater.inflate(R.layout.custom_message_layout, this, true);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        initButtons();
    }

    private void initButtons() {

        // Cancel clears focus and hides the keyboard before notifying the listener. The listener
        // must be set before either button is clicked, since both handlers call it without a null
        // check.
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edtMessage.clearFocus();
                UiUtils.hideKeyboard(getContext(), edtMessage);
                listener.cancelPressed();
            }
        });
        btnSend = (Button) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw text, which may be empty when no two-character rule is installed.
                listener.sendPressed(edtMessage.getText().toString());
            }
        });
    }

    /**
     * The watcher reacts only to edits, so send keeps its current enabled state until the text
     * first changes.
     */
    public void prepareForCancel() {
        btnSend.setText(getContext().getString(R.string.cancel_order));
        edtMessage.setHint(getContext().getString(R.string.tell_us_why));
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // For example, "a" disables send and "ok" enables it.
                if(edtMessage.getText().length() < 2) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
    }

    /**
     * Enables send with no length rule. A watcher added by an earlier prepare call is never
     * removed and still applies to later edits.
     */
    public void prepareForEnd() {
        btnSend.setText(getContext().getString(R.string.end_trip));
        edtMessage.setHint(getContext().getString(R.string.tell_us_why));
        btnSend.setEnabled(true);
    }

    public void prepareForReport() {
        btnSend.setText(getContext().getString(R.string.send));
        edtMessage.setHint(getContext().getString(R.string.how_can_we_help));
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(edtMessage.getText().length() < 2) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
    }


    public void setOnButtonsPressedListener(OnButtonsPressedListener listener) {
        this.listener = listener;
    }

    public interface OnButtonsPressedListener {
        void cancelPressed();

        void sendPressed(String message);
    }

}
