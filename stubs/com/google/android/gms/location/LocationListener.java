// Stand-in for Google Play services location (com.google.android.gms.location), which needs the Play
// services app: answered from android.location.LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
