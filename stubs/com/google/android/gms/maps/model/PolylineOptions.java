// Stand-in for the Google Play services map renderer (com.google.android.gms.maps), which needs the
// Play services app. A plain map: it keeps what the code puts on it and where its camera is, and
// draws no tiles.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
