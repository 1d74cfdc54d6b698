/*
 * Checks the end screen: it shows its fixed text, its download button starts an ACTION_VIEW intent
 * with a market: URI, and a back press leaves it open.
 */
package ro.velverex.android.jalriria.features.shared.the_end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.R;

@RunWith(RobolectricTestRunner.class)
public class TheEndActivityTest {

    @Test
    public void showsItsTextAndTheButtonOpensTheStorePage() {
        TheEndActivity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();

        TextView text = activity.findViewById(R.id.the_end_text);
        assertEquals(activity.getString(R.string.the_end_text), text.getText().toString());

        Button download = activity.findViewById(R.id.download_free_now);
        // performClick returns true only when a click listener ran, so this also proves the button
        // has one.
        assertTrue(shown(download).performClick());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market", started.getData().getScheme());
    }

    @Test
    public void backIsIgnored() {
        TheEndActivity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        activity.onBackPressed();
        // isFinishing stays false, so a back press does not close this screen.
        assertTrue(!activity.isFinishing());
    }
}
