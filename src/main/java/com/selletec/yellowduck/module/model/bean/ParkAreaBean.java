/*
 * Holds a city's area geometry as lists of latitude/longitude points, with separate point classes
 * for the operation area, the warning area and the vertices of each typed item. The getters hand
 * back the stored lists themselves, not copies, and any field left unset stays null.
 */
package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * Areas of a city: the operation area and the warning area (polygons), and the parking (type 1)
 * and no-parking (type 2) areas in items.
 */
public class ParkAreaBean {
    public List<OperateAreaBean> operate_area;
    public List<ItemsBean> items;
    public List<WarnAreaBean> warn_area;

    public List<OperateAreaBean> getOperate_area() {
        return operate_area;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<WarnAreaBean> getWarn_area() {
        return warn_area;
    }

    /**
     * One entry of items: type chooses parking or no-parking, and region_bounds holds its outline
     * points.
     */
    public static class ItemsBean {
        public int type;
        public List<RegionBoundsBean> region_bounds;

        public List<RegionBoundsBean> getRegion_bounds() {
            return region_bounds;
        }

        public static class RegionBoundsBean {
            public double latitude;
            public double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }

    /**
     * OperateAreaBean and WarnAreaBean have identical fields but stay distinct types, so their
     * lists cannot be mixed.
     */
    public static class OperateAreaBean {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static class WarnAreaBean {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
