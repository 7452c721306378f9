// Stand-in for AMap search's com.amap.api.services.route.RidePath: one straight step from start to
// target, its distance (metres) and duration (seconds).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RidePath {

    private final float distance;
    private final long duration;
    private final List<RideStep> steps;

    RidePath(float distance, long duration, LatLonPoint from, LatLonPoint to) {
        this.distance = distance;
        this.duration = duration;
        steps = Collections.singletonList(new RideStep(Arrays.asList(from, to)));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
