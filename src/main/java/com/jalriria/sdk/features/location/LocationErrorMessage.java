/*
 * Carries a location failure to EventBus subscribers: an optional text message plus whether any
 * location provider is enabled. The provider flag stays true until it is cleared.
 */
package com.jalriria.sdk.features.location;

public class LocationErrorMessage {
    private String message;
    private boolean isProviderEnabled = true;

    public String getMessage() {
        return message;
    }

    public boolean isProviderEnabled() {
        return isProviderEnabled;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public LocationErrorMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setProviderEnabled(boolean isProviderEnabled) {
        this.isProviderEnabled = isProviderEnabled;
    }
}
