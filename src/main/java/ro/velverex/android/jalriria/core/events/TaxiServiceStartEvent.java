/*
 * Carries which kind of start was requested, a new order or a reconnect, and maps that kind to and
 * from an integer code.
 */
package ro.velverex.android.jalriria.core.events;

public class TaxiServiceStartEvent {

    private EventType eventType;

    public TaxiServiceStartEvent(EventType eventType){
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public static enum EventType{
        NEW_ORDER(0),
        RECONNECT(1);

        private int intValue;
        private EventType(int value) {
            intValue = value;
        }

        /**
         * Unknown codes fall back to NEW_ORDER, so fromInt(7) gives NEW_ORDER just as fromInt(0)
         * does.
         */
        public static EventType fromInt(int value) {
            switch (value) {
                case 0:
                    return NEW_ORDER;
                case 1:
                    return RECONNECT;
                default:
                    return NEW_ORDER;
            }
        }

        /**
         * Returns 0 for NEW_ORDER and 1 for RECONNECT, the codes fromInt reads, so a round trip
         * through toInt and fromInt returns the same constant.
         */
        public int toInt() {
            switch (this) {
                case NEW_ORDER:
                    return 0;
                case RECONNECT:
                    return 1;
                default:
                    return 0;
            }
        }
    }

}
