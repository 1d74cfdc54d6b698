/*
 * Holds a Location for delivery to repository listeners; setLocation returns this for chaining.
 */
package com.jalriria.sdk.features.location;

import com.jalriria.sdk.features.places.apimodels.googleplaces.Location;

public class LocationMessage {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public LocationMessage setLocation(Location location) {
        this.location = location;
        return this;
    }
}
