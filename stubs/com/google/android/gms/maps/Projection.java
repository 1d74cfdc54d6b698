// Stand-in for the Google Play services map renderer (com.google.android.gms.maps), which needs the
// Play services app. A plain map: it keeps what the code puts on it and where its camera is, and
// draws no tiles.
// Web Mercator with 256 dp tiles: the world is 256 dp wide at zoom 0 and doubles per zoom level.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    /** Position in [0, 1) across the world, west to east. */
    static double x(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    /** Position in [0, 1] down the world, north to south. */
    static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromXY(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round((x(point) - x(camera.target)) * worldSize + width / 2.0),
                (int) Math.round((y(point) - y(camera.target)) * worldSize + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromXY(x(camera.target) + (point.x - width / 2.0) / worldSize,
                Math.max(0, Math.min(1, y(camera.target) + (point.y - height / 2.0) / worldSize)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
