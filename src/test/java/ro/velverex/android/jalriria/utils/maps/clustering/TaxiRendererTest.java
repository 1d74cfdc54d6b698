/*
 * Hosts a MapView in a running activity and frames the camera on bounds built around central
 * Bucharest. It checks that the camera is centred there and that the whole area is visible. A
 * ClusterManager using TaxiRenderer then receives one taxi, and the test polls until exactly one
 * marker appears at the taxi's position.
 */
package ro.velverex.android.jalriria.utils.maps.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.jalriria.sdk.utils.MapUtils;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

@RunWith(RobolectricTestRunner.class)
public class TaxiRendererTest {
    /**
     * Assigned in onMapReady and read only after the looper has been idled.
     */
    private GoogleMap map;

    @Test
    public void aTaxiIsDrawnAsAPinInsideTheCameraBounds() throws Exception {
        // TheEndActivity serves here only as a host window for the map view.
        Activity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.addContentView(mapView, new FrameLayout.LayoutParams(600, 800));
        // A fixed 600 by 800 layout gives the camera a viewport to fit the bounds into.
        mapView.measure(0, 0);
        mapView.layout(0, 0, 600, 800);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // map is assigned only when onMapReady runs; idling the main looper gives the callback its
        // chance before map is used.
        shadowOf(Looper.getMainLooper()).idle();

        LatLng centre = new LatLng(44.4268, 26.1025);
        LatLngBounds area = MapUtils.toBounds(centre, 2000);
        // 16 is the padding in pixels kept around the bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 16));
        // A tolerance of 1e-3 degrees allows for rounding in the camera fit.
        assertEquals(centre.latitude, map.getCameraPosition().target.latitude, 1e-3);
        assertEquals(centre.longitude, map.getCameraPosition().target.longitude, 1e-3);
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.contains(area.southwest) && visible.contains(area.northeast));

        com.google.maps.android.clustering.ClusterManager<GoogleClusterItem> clusters =
                new com.google.maps.android.clustering.ClusterManager<>(activity, map);
        clusters.setRenderer(new TaxiRenderer(activity, map, clusters));
        GoogleClusterItem taxi = new GoogleClusterItem();
        taxi.setPosition(new LatLng(44.43, 26.11));
        clusters.addItem(taxi);
        clusters.cluster();

        Collection<Marker> markers = clusters.getMarkerCollection().getMarkers();
        // Markers appear only after cluster() returns, so the test polls up to 600 times, idling
        // the looper and sleeping 10 ms each pass, about 6 seconds at most.
        for (int i = 0; i < 600 && markers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, markers.size());
        // A lone taxi is drawn as its own pin, so the marker sits exactly at the item's position.
        assertEquals(taxi.getPosition(), markers.iterator().next().getPosition());
    }
}
