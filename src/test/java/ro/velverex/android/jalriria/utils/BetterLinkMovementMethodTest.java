/*
 * Checks that BetterLinkMovementMethod sends a tap on a link to its click listener and lets the
 * listener's return value decide. True means the tap is handled and nothing is started; false
 * means the method itself starts an ACTION_VIEW intent for the link's URL.
 */
package ro.velverex.android.jalriria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BetterLinkMovementMethodTest {

    @Test
    public void aTapOnALinkGoesToTheListenerAndOpensTheLinkOnlyWhenNotHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setText(Html.fromHtml("<a href=\"https://site.example/terms\">terms</a>"));
        // Measuring and laying out at 400 px gives the TextView a Layout, which hit testing needs
        // to map the touch point to a character.
        text.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 400, text.getMeasuredHeight());
        final List<String> clicked = new ArrayList<>();
        // A one-element array lets the anonymous listener read a value the test changes between
        // taps.
        final boolean[] handles = {true};
        BetterLinkMovementMethod method = BetterLinkMovementMethod.linkifyHtml(text);
        method.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                clicked.add(url);
                return handles[0];
            }
        });
        // A single ACTION_UP at (2, 2) lands on the start of "terms"; the same event is reused for
        // both taps.
        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 2, 2, 0);

        method.onTouchEvent(text, (Spannable) text.getText(), up);
        assertEquals("https://site.example/terms", clicked.get(0));
        // Returning true marked the click handled, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        handles[0] = false;
        // Same tap, now unhandled by the listener.
        method.onTouchEvent(text, (Spannable) text.getText(), up);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://site.example/terms", opened.getDataString());
    }
}
