// Stand-in for Google Play services location (com.google.android.gms.location), which needs the Play
// services app: answered from android.location.LocationManager.
// No stand-in reports availability changes; the type is here for the callbacks that accept one.
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {
    }
}
