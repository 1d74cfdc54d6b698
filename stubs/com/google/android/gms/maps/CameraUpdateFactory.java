// Stand-in for the Google Play services map renderer (com.google.android.gms.maps), which needs the
// Play services app. A plain map: it keeps what the code puts on it and where its camera is, and
// draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(int width, int height, float density) {
                // Zoom is kept as given; the real map clamps it to its zoom range.
                return CameraPosition.fromLatLngZoom(target, zoom);
            }
        };
    }

    /** Centres the bounds at the largest zoom that shows them inside the map less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(int width, int height, float density) {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                double west = Projection.x(bounds.southwest);
                double east = Projection.x(bounds.northeast);
                if (east < west) east += 1.0;
                double north = Projection.y(bounds.northeast);
                double south = Projection.y(bounds.southwest);
                double tile = 256.0 * density;
                double zoomX = log2(Math.max(1, width - 2 * padding) / (tile * Math.max(east - west, 1e-12)));
                double zoomY = log2(Math.max(1, height - 2 * padding) / (tile * Math.max(south - north, 1e-12)));
                float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
                LatLng centre = Projection.fromXY(((west + east) / 2.0) % 1.0, (north + south) / 2.0);
                return CameraPosition.fromLatLngZoom(centre, zoom);
            }
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
