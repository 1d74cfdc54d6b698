/*
 * Tests CancelOrderDialog shown over a Robolectric activity. A preset reason button reports its
 * own label and dismisses the dialog. On the free-text path, Send stays disabled until the message
 * has at least two characters. The listener stores the reported reason in a field that stays null
 * until it fires.
 */
package ro.velverex.android.jalriria.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ro.velverex.android.jalriria.Shown.shown;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderDialogTest {

    /**
     * JUnit makes a new instance for each test method, so reason starts null in every test.
     */
    private String reason;
    private CancelOrderDialog dialog;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        dialog = new CancelOrderDialog(activity, new CancelOrderDialog.OnCancelButtonPressedListener() {
            @Override
            public void cancelOrderPressed(String message) {
                reason = message;
            }
        });
        dialog.show();
        // Runs the work that show posted to the main looper before the tests look up views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aReasonButtonSendsItsLabelAndCloses() {
        Button first = dialog.findViewById(R.id.btnReasonOne);
        shown(first).performClick();

        assertEquals(first.getText().toString(), reason);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWrittenReasonIsSentOnlyOnceItHasTwoCharacters() {
        // The other-reason button is clicked and the looper idled before the message field and
        // Send are used.
        shown(dialog.findViewById(R.id.btnOther)).performClick();
        ShadowLooper.idleMainLooper();

        EditText message = dialog.findViewById(R.id.edtMessage);
        Button send = dialog.findViewById(R.id.btnSend);
        // With one character, Send must be disabled and nothing may be reported.
        message.setText("x");
        assertFalse(send.isEnabled());
        assertNull(reason);

        message.setText("too far away");
        assertTrue(send.isEnabled());
        shown(send).performClick();
        assertEquals("too far away", reason);
    }
}
