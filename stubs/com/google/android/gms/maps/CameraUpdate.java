// Stand-in for the Google Play services map renderer (com.google.android.gms.maps), which needs the
// Play services app. A plain map: it keeps what the code puts on it and where its camera is, and
// draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Where the camera goes, worked out against the map's size when the map moves. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(int width, int height, float density);
}
