/*
 * Fetches the fleet list from a BackendServer's startup settings, then opens PhvFaresActivity the
 * way the map's fleet selector does, through PhvFaresActivity.open on a plain calling Activity.
 * The page is built from the intent that call started. The test checks that the page shows the
 * fleet's label and a minimum fare in RON, and that confirm finishes the page.
 */
package ro.velverex.android.jalriria.features.shared.phv_fares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.api_mvp.ServiceGenerator;
import ro.velverex.android.jalriria.api_mvp.requests.LocationStartupSettingsRequest;
import ro.velverex.android.jalriria.api_mvp.services.SettingsService;
import ro.velverex.android.jalriria.backend.BackendServer;
import ro.velverex.android.jalriria.models.Fleet;

/** The fleet details page, opened as the map's fleet selector opens it, with a fleet the backend lists. */
@RunWith(RobolectricTestRunner.class)
public class PhvFaresActivityTest {

    @Test
    public void aFleetsDetailsShowItsFares() throws Exception {
        // The server is only needed to fetch the fleet, so it is stopped before the screen is
        // opened.
        BackendServer backend = BackendServer.start(0, 0);
        backend.pointAppHere();
        // get(1) takes the second fleet the backend lists and throws if it lists fewer than two.
        Fleet fleet = ServiceGenerator.createUserService(SettingsService.class)
                .getLocationStartupSettings(RequestGenerator.createRequest(LocationStartupSettingsRequest.class).buildMap())
                .execute().body().getFleets().get(1);
        backend.stop();

        // A plain Activity is enough as the caller, since open only needs something that can start
        // the page.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        PhvFaresActivity.open(map, fleet);
        Intent opened = shadowOf(map).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(PhvFaresActivity.class, opened).setup().get();

        assertEquals(fleet.getLabel(), ((TextView) page.findViewById(R.id.fleet_type)).getText().toString());
        String minFare = ((TextView) page.findViewById(R.id.price_km)).getText().toString();
        // Only "12" and "RON" are looked for, so the amount's exact formatting doesn't matter. The
        // text is the failure message.
        assertTrue(minFare, minFare.contains("12") && minFare.contains("RON"));
        page.findViewById(R.id.confirm).performClick();
        assertTrue(page.isFinishing());
    }
}
