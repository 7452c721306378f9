package com.selletec.yellowduck.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map: the path as a line in the route's colour, a green start marker and a
 * red end marker. WalkRouteOverlay and RideRouteOverlay give it their paths.
 */
public class RouteOverlay {

    private Context context;
    private AMap aMap;
    private List<LatLng> points = new ArrayList<>();
    private final int color;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * legs: the points of each step of the path, in order, between start and target.
     */
    RouteOverlay(Context context, AMap aMap, int color, LatLonPoint start, List<List<LatLonPoint>> legs, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        this.color = color;
        points.add(toLatLng(start));
        for (List<LatLonPoint> leg : legs) {
            for (LatLonPoint point : leg) {
                points.add(toLatLng(point));
            }
        }
        points.add(toLatLng(target));
    }

    public void addToMap() {
        float density = context.getResources().getDisplayMetrics().density;
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(4 * density).color(color));
        startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    /**
     * Safe to call before addToMap and more than once.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /**
     * Moves the camera so that the whole route shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
