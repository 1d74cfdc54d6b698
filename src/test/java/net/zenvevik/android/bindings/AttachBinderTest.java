/*
 * Checks two binding paths. WidgetNearbyLocations must fill its list so that a row shows the name
 * of a NearbyLocation held by NearbyLocationWidgetModel. An AttachVisibility getter on a
 * ViewWrapper must set its view's visibility again on every attachData.
 */
package net.zenvevik.android.bindings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.NearbyLocation;
import ro.velverex.android.jalriria.models.NearbyLocationWidgetModel;
import ro.velverex.android.jalriria.widgets.WidgetNearbyLocations;

@RunWith(RobolectricTestRunner.class)
public class AttachBinderTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theWidgetsListAndItsRowsTextAreBound() {
        // The static nearbyLocations list is filled before make, so the widget built next has the
        // one location to show.
        NearbyLocationWidgetModel.nearbyLocations.clone(Arrays.asList(new NearbyLocation("Gara de Nord", 1.5)));
        WidgetNearbyLocations widget = WidgetNearbyLocations.make(activity, new NearbyLocationWidgetModel());

        ListView list = widget.findViewById(R.id.itemList);
        // The row is built straight from the adapter with no view to reuse, the way the list
        // builds its first row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Gara de Nord", ((TextView) row.findViewById(R.id.tvNlName)).getText().toString());
    }

    public static class CancelWrapper extends ViewWrapper<Boolean> {
        @AttachVisibility(R.id.cancelButton)
        public int getCancelVisibility() {
            // object is the value last given to attachData: true maps to VISIBLE and false to
            // GONE.
            return object ? View.VISIBLE : View.GONE;
        }
    }

    @Test
    public void visibilityFollowsTheObjectOnEachBind() {
        View view = LayoutInflater.from(activity).inflate(R.layout.nearby_location_list, null);
        CancelWrapper wrapper = new CancelWrapper();
        // initComponents ties the wrapper to the inflated layout that holds cancelButton; each
        // attachData then calls the annotated getter.
        wrapper.initComponents(view);

        wrapper.attachData(false);
        assertEquals(View.GONE, view.findViewById(R.id.cancelButton).getVisibility());
        // Binding true after false shows that the visibility follows every bind, not just the
        // first one.
        wrapper.attachData(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.cancelButton).getVisibility());
    }
}
