/*
 * Pairs a map point with a reference location set through setMyLocation and reports the distance
 * between them as an integer. When either point is missing the distance is 100000, so the
 * Comparator sorts such items as if they were that far away; it orders items by ascending
 * distance.
 */
package ro.velverex.android.jalriria.models;

import com.jalriria.sdk.utils.MapUtils;
import com.google.android.gms.maps.model.LatLng;

public class DriverPoi {
    private LatLng myLocation;
    public LatLng latLng;

    public DriverPoi(LatLng latLng) {
        this.latLng = latLng;
    }

    public DriverPoi(Car car) {
        this.latLng = new LatLng(car.getA(), car.getN());
    }

    /**
     * The distance from MapUtils is truncated to an int.
     */
    public int distanceToLocation() {
        if(latLng==null || myLocation==null)
            return 100000;
        double distance = MapUtils.calculateDistance(this.myLocation, this.latLng);
        return (int) distance;
    }

    public DriverPoi setMyLocation(LatLng myLocation) {
        this.myLocation = myLocation;
        return this;
    }

    /**
     * Sorts ascending by truncated distance, so two items whose distances truncate to the same int
     * compare as equal.
     */
    public static class Comparator implements java.util.Comparator<DriverPoi> {
        @Override
        public int compare(DriverPoi first, DriverPoi second) {
            if (first.distanceToLocation() == second.distanceToLocation())
                return 0;
            else {
                if (first.distanceToLocation() < second.distanceToLocation())
                    return -1;
                else
                    return 1;
            }
        }
    }
}
