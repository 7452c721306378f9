// Stand-in for AMap search's com.amap.api.services.route.WalkPath: one straight step from start to
// target, its distance (metres) and duration (seconds).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalkPath {

    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, LatLonPoint from, LatLonPoint to) {
        this.distance = distance;
        this.duration = duration;
        steps = Collections.singletonList(new WalkStep(Arrays.asList(from, to)));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
