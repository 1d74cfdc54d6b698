/*
 * Places a FreeNowBannerView as the content of a host activity, after the banner model has been
 * set in DataManager's service params. It then toggles availability and checks that the banner's
 * first child hides and shows. Pressing the banner's button must both call the view's listener and
 * post a FreeNowStartEvent on the default EventBus, which this test object receives through its
 * subscriber method.
 */
package ro.velverex.android.jalriria.features.shared.freenow_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ro.velverex.android.jalriria.Shown.shown;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;
import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

/** The banner follows FreeNow's availability and starts the move to FreeNow when pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class FreeNowBannerViewTest {

    /**
     * Set by the view's listener.
     */
    private boolean pressed;
    /**
     * Set by the EventBus subscriber method below.
     */
    private boolean started;

    @Subscribe
    public void onStart(FreeNowStartEvent event) {
        started = true;
    }

    @Test
    public void showsWhileAvailableAndStartsTheMoveWhenPressed() {
        // The model is set before the view is built, and its title is the headline checked once
        // availability turns true.
        DataManager.getServiceParams().setFreeNowBanner(FreeNowBannerModel.fromJsonString("{\"title\":\"Ride with FreeNow\",\"message\":\"Your account moves along\"}"));
        TheEndActivity host = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        FreeNowBannerView banner = new FreeNowBannerView(host, null);
        host.setContentView(banner);
        // The banner is registered before the availability changes it has to follow.
        banner.register();
        banner.setListener(new FreeNowBannerView.FreeNowBannerViewListener() {
            @Override
            public void onFreeNowBannerPressed() {
                pressed = true;
            }
        });
        EventBus.getDefault().register(this);

        DataManager.getServiceParams().setFreeNowAvailable(false);
        // Idling after each change lets posted updates run before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        DataManager.getServiceParams().setFreeNowAvailable(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertEquals("Ride with FreeNow", ((TextView) banner.findViewById(R.id.headline)).getText().toString());

        shown(banner.findViewById(R.id.button)).performClick();
        assertTrue(pressed);
        assertTrue(started);
        // Both the banner and the test unregister, because EventBus.getDefault is one process-wide
        // bus.
        banner.unregister();
        EventBus.getDefault().unregister(this);
    }
}
