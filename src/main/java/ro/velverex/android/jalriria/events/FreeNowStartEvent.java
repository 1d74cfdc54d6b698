/*
 * Marker event type with no fields or behaviour, so its class alone identifies it.
 */
package ro.velverex.android.jalriria.events;

public class FreeNowStartEvent {
}
