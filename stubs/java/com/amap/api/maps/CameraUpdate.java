// Stand-in for AMap's com.amap.api.maps.CameraUpdate: one change of the camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    LatLng target;
    Float zoom;
    Float bearing;
    LatLngBounds bounds;
    int width;
    int height;
    int padding;
}
