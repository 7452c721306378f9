/*
 * Wraps a WalkPath for RouteOverlay. Each WalkStep's polyline becomes one leg, in step order, and
 * the legs go to the RouteOverlay constructor along with the start, the target and a fixed opaque
 * colour (alpha 255).
 */
package com.selletec.yellowduck.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map (see RouteOverlay).
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, Color.argb(255, 103, 209, 42), start, legs(path), target);
    }

    /**
     * Static so that it can run inside the super call. An empty step list gives an empty list of
     * legs.
     */
    private static List<List<LatLonPoint>> legs(WalkPath path) {
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            legs.add(step.getPolyline());
        }
        return legs;
    }
}
