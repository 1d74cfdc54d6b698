/*
 * Checks that a LocationDataRepository built after another one stored a fix starts from that fix,
 * so the last location outlives the instance that saved it.
 */
package com.jalriria.sdk.features.location;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDataRepositoryTest {

    @Test
    public void aNewRepositoryStartsFromTheLastStoredFix() {
        Context context = RuntimeEnvironment.getApplication();
        Location fix = new Location("gps");
        fix.setLatitude(45.75);
        fix.setLongitude(21.23);
        new LocationDataRepository(context).updateLocation(fix);

        final List<LocationMessage> messages = new ArrayList<>();
        // A second instance over the same context reads the fix back.
        new LocationDataRepository(context).getData(new LocationContract.DataRepositoryLocationMessageListener() {
            @Override
            public void onSuccess(LocationMessage message) {
                messages.add(message);
            }
        });

        // messages is read right after getData with no waiting, so the listener must be called
        // before getData returns; the delta of 0 asks for the exact coordinates stored.
        assertEquals(45.75, messages.get(0).getLocation().getLat(), 0);
        assertEquals(21.23, messages.get(0).getLocation().getLng(), 0);
    }
}
