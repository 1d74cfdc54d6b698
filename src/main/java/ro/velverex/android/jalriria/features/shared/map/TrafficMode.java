/*
 * Maps each traffic mode to its lowercase string and back. The static block fills the lookup map
 * from values(), and fromString returns null for any string that is not one of the three values.
 */
package ro.velverex.android.jalriria.features.shared.map;

import java.util.HashMap;

public enum TrafficMode {

    BEST_GUESS("best_guess"),
    OPTIMISTIC("optimistic"),
    PESSIMISTIC("pessimistic");

    private String value;
    private static HashMap map = new HashMap(TrafficMode.values().length);

    static {
        for (TrafficMode trafficMode : TrafficMode.values()) map.put(trafficMode.value, trafficMode);
    }

    TrafficMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static TrafficMode fromString(String value) {
        return (TrafficMode) map.get(value);
    }
}
