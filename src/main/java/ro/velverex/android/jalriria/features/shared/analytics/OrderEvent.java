/*
 * Maps the three order stages to their analytics strings, with a reverse lookup filled once when
 * the enum loads.
 */
package ro.velverex.android.jalriria.features.shared.analytics;

import java.util.HashMap;

public enum OrderEvent {
    REQUESTED("requested"),
    ACCEPTED("accepted"),
    FINISHED("finished");


    private String value;
    private static HashMap<String, OrderEvent> map = new HashMap<>(values().length);

    static {
        for (OrderEvent e : values()) {
            map.put(e.value, e);
        }
    }

    private OrderEvent(String str) {
        this.value = str;
    }

    public static OrderEvent fromString(String v) {
        // Returns null for any string outside the three values, for example "canceled".
        return map.get(v);
    }

    public String getValue() {
        return value;
    }
}
