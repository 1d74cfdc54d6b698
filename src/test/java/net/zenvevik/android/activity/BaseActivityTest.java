/*
 * Checks that BaseActivity applies a subclass's ContentView, FindView and OnClick annotations: the
 * layout is set, the annotated field holds the view with that id, and a click reaches the
 * annotated method. The two handlers cover both a package-private method taking the clicked view
 * and a private method taking no argument.
 */
package net.zenvevik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static ro.velverex.android.jalriria.Shown.shown;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.zenvevik.android.R;
import net.zenvevik.android.activity.annotations.ContentView;
import net.zenvevik.android.activity.annotations.FindView;
import net.zenvevik.android.activity.annotations.OnClick;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @ContentView(R.layout.cancel_order_dialog)
    public static class ReasonActivity extends BaseActivity {
        @FindView(R.id.btnReasonOne)
        private Button reasonOne;
        View clicked;
        int dismissed;

        @OnClick(R.id.btnReasonOne)
        void reasonPicked(View view) {
            clicked = view;
        }

        @OnClick(R.id.btnDismiss)
        private void dismiss() {
            dismissed++;
        }
    }

    @Test
    public void annotationsSetTheLayoutTheViewFieldsAndTheClickHandlers() {
        // setup() takes the activity through create, start and resume, so the annotations have
        // been applied by the time the fields are read.
        ReasonActivity activity = Robolectric.buildActivity(ReasonActivity.class).setup().get();

        assertSame(activity.findViewById(R.id.btnReasonOne), activity.reasonOne);
        shown(activity.reasonOne).performClick();
        assertSame(activity.reasonOne, activity.clicked);
        shown(activity.findViewById(R.id.btnDismiss)).performClick();
        // dismissed counts calls, so 1 shows that the single click called the private handler
        // exactly once.
        assertEquals(1, activity.dismissed);
    }
}
