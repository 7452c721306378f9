package com.selletec.yellowduck.utils;

import com.amap.api.maps.model.LatLng;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;

import java.util.List;

/**
 * Map helpers.
 */
public class AMapUtil {

    /**
     * The mean of an area's corner points, where its marker goes. The list must not be empty.
     */
    public static LatLng getTheAreaCenter(List<ParkAreaBean.ItemsBean.RegionBoundsBean> bounds) {
        double lat = 0;
        double lng = 0;
        for (ParkAreaBean.ItemsBean.RegionBoundsBean point : bounds) {
            lat += point.getLatitude();
            lng += point.getLongitude();
        }
        return new LatLng(lat / bounds.size(), lng / bounds.size());
    }
}
