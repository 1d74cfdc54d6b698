/*
 * Attaches DriverCardFragment, built from a Driver parsed from JSON, to a bare host activity and
 * checks the text and visibility bound into its views. It then clicks the fare row and expects
 * PhvFaresActivity to be the next started activity.
 */
package ro.velverex.android.jalriria.features.shared.driver_card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ro.velverex.android.jalriria.Shown.shown;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragmentListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.features.shared.phv_fares.PhvFaresActivity;
import ro.velverex.android.jalriria.models.Driver;

/** A driver's offer card shows the driver's data and opens the fares from its fare row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApplication.class)
public class DriverCardFragmentTest {

    /**
     * The host provides the support fragment manager and implements BaseFragmentListener, and has
     * no members of its own.
     */
    public static class Host extends AppCompatActivity implements BaseFragmentListener {
    }

    @Test
    public void showsTheDriverAndOpensItsFares() throws Exception {
        // An avg_rating of 0 goes with a hidden rating view. The currency "ron" appears
        // upper-cased in the fees: price_per_km 2.5 shows as "2.5 RON/KM" and price_per_hour 30 as
        // "30 RON/h".
        Driver driver = new Driver(new JSONObject("{\"driver_uid\":101,\"driver_name\":\"Andrei P.\",\"eta\":4,"
                + "\"car_model\":\"Dacia Logan\",\"avg_rating\":0,\"merchant_id\":7,\"currency\":\"ron\","
                + "\"vehicle\":{\"model\":\"Dacia Logan\",\"fleet\":{\"type\":\"taxi\",\"name\":\"Taxi\"}},"
                + "\"metering\":{\"price_per_km\":\"2.5\",\"price_per_hour\":\"30\"}}"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DriverCardFragment card = DriverCardFragment.newInstance(driver);
        // commitNow attaches the fragment synchronously, so the binding is ready for the
        // assertions that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();

        assertEquals("Andrei P.", card.getBinding().name.getText().toString());
        assertEquals("4", card.getBinding().arrivingIn.getText().toString());
        assertEquals(View.GONE, card.getBinding().rating.getVisibility());
        assertEquals(View.VISIBLE, card.getBinding().icCard.getVisibility());
        assertEquals("2.5 RON/KM", card.getBinding().fee.getText().toString());
        assertEquals("30 RON/h", card.getBinding().feePerTime.getText().toString());

        // Pending main-looper work runs before the click.
        shadowOf(Looper.getMainLooper()).idle();
        shown(card.getBinding().phvInfo).performClick();
        assertEquals(PhvFaresActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
