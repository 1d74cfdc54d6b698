/*
 * Event object carrying one availability flag, fixed at construction because no setter exists.
 */
package ro.velverex.android.jalriria.events;

public class FreeNowAvailabilityChangedEvent
{
    private boolean available;

    public FreeNowAvailabilityChangedEvent(boolean available)
    {
        this.available = available;
    }

    public boolean isAvailable()
    {
        return available;
    }
}
