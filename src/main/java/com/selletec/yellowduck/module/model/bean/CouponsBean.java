package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * One page of coupons.
 */
public class CouponsBean {
    public List<DataBean> items;

    /**
     * A coupon; failure_time is the expiry date as text.
     */
    public static class DataBean {
        public String coupon_id;
        public String description;
        public String unit;
        public double number;
        public String failure_time;
        public boolean used;
    }
}
