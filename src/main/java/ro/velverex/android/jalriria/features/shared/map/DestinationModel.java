package ro.velverex.android.jalriria.features.shared.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A route to the chosen destination: the totals over all legs (distance in metres, durations in
 * seconds, as the directions service gives them), the decoded points and the traffic mode asked
 * for.
 */
public class DestinationModel {

    /**
     * Metres as an int, e.g. 12.5 km is 12500.
     */
    private final int distance;
    /**
     * Seconds, e.g. 25 minutes is 1500; durationInTraffic uses the same unit.
     */
    private final int duration;
    private final int durationInTraffic;
    private final List<LatLng> positions;
    private final TrafficMode trafficMode;

    public DestinationModel(int distance, int duration, int durationInTraffic, List<LatLng> positions, TrafficMode trafficMode) {
        this.distance = distance;
        this.duration = duration;
        this.durationInTraffic = durationInTraffic;
        // The list is kept as given, not copied, so later changes by the caller show through here.
        this.positions = positions;
        this.trafficMode = trafficMode;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationInTraffic() {
        return durationInTraffic;
    }

    public List<LatLng> getPositions() {
        return positions;
    }

    public TrafficMode getTrafficMode() {
        return trafficMode;
    }
}
