// Stand-in for AMap's com.amap.api.maps.model.PolylineOptions.
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    int color = Color.BLACK;

    public PolylineOptions add(LatLng... latLngs) {
        Collections.addAll(points, latLngs);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
