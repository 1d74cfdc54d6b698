/*
 * Checks that CleverLocationManager, taken as a singleton for a Robolectric activity, first
 * reports that a position can be had and then hands a simulated GPS fix to its single-shot
 * listener. The callbacks store into fields, and the main looper is idled before each assertion so
 * that queued callbacks have run.
 */
package ro.velverex.android.jalriria.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.velverex.android.jalriria.features.shared.the_end.TheEndActivity;

@RunWith(RobolectricTestRunner.class)
public class CleverLocationManagerTest {
    /**
     * Written by the availability callback, and stays false if the callback never runs.
     */
    private boolean available;
    private Location received;

    @Test
    public void aPositionFromTheDeviceReachesTheLocationListener() {
        FragmentActivity activity = Robolectric.buildActivity(TheEndActivity.class).setup().get();
        // The fine-location permission and an enabled GPS provider are both set up before the
        // settings check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        CleverLocationManager manager = CleverLocationManager.getInstance(activity);
        manager.checkLocationSettings(new CleverLocationManager.LocationAvailabilityListener() {
            @Override
            public void canGetCurrentLocation(boolean status) {
                available = status;
            }
        });
        // Without this idle, callbacks posted to the main looper would not have run, and available
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(available);

        manager.getLocation(new CleverLocationManager.SingleLocationListener() {
            @Override
            public void locationReceived(Location location) {
                received = location;
            }
        });
        // The fix carries the current time along with the coordinates, and only latitude and
        // longitude are compared afterwards, to within 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.7489);
        fix.setLongitude(21.2087);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(45.7489, received.getLatitude(), 1e-9);
        assertEquals(21.2087, received.getLongitude(), 1e-9);
    }
}
