/*
 * Turns a riding path into the per-step point lists that RouteOverlay expects and passes an opaque
 * route colour.
 */
package com.selletec.yellowduck.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a riding route on the map (see RouteOverlay).
 */
public class RideRouteOverlay extends RouteOverlay {

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, Color.argb(255, 0, 130, 234), start, legs(path), target);
    }

    /**
     * Static because it runs inside the super() call, before this object exists; it keeps each
     * step's polyline in step order.
     */
    private static List<List<LatLonPoint>> legs(RidePath path) {
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (RideStep step : path.getSteps()) {
            legs.add(step.getPolyline());
        }
        return legs;
    }
}
