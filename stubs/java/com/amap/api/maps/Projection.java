// Stand-in for AMap's com.amap.api.maps.Projection: converts between map points and screen pixels
// (Web Mercator, 256 px tiles per density unit, centred on the camera target).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final double size;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * Unlike AMap, this stub's projection takes no bearing or tilt, so points on a rotated or
     * tilted camera are placed as if the map faced north and lay flat.
     */
    Projection(LatLng target, float zoom, int width, int height, float density) {
        size = worldSize(zoom, density);
        centerX = worldX(target.longitude, size);
        centerY = worldY(target.latitude, size);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + worldX(latLng.longitude, size) - centerX),
                (int) Math.round(height / 2.0 + worldY(latLng.latitude, size) - centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        double wx = centerX + x - width / 2.0;
        double wy = centerY + y - height / 2.0;
        double lng = wx / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }

    /**
     * Metres one pixel covers at this latitude.
     */
    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / size;
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
