/*
 * Holds the start and end places of an order being composed. Both start null, and the setters
 * return this, e.g. setStartAddress(a).setEndAddress(b).
 */
package ro.velverex.android.jalriria.data;

import com.jalriria.sdk.model.Place;

public class OrderBuilder {
    private Place startAddress = null;
    private Place endAddress = null;

    public Place getEndAddress() {
        return endAddress;
    }

    public Place getStartAddress() {
        return startAddress;
    }

    public OrderBuilder setEndAddress(Place endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public OrderBuilder setStartAddress(Place startAddress) {
        this.startAddress = startAddress;
        return this;
    }
}
