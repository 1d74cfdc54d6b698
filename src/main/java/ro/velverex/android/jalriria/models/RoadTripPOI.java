package ro.velverex.android.jalriria.models;

/**
 * One recorded point of the current ride, read from the road trip table.
 */
public class RoadTripPOI {

    public final double lat;
    public final double lng;
    /**
     * The time the point was recorded, as stored in the road trip table.
     */
    public final long timestamp;

    public RoadTripPOI(double lat, double lng, long timestamp) {
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
    }
}
