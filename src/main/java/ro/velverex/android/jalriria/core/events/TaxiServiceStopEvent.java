/*
 * Field-less marker type; receiving an instance is itself the whole stop signal.
 */
package ro.velverex.android.jalriria.core.events;

public class TaxiServiceStopEvent {
    public TaxiServiceStopEvent(){
    }
}
