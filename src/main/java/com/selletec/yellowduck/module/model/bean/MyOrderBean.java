package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * One page of rides.
 */
public class MyOrderBean {
    public List<DataBean> items;

    /**
     * A ride; add_time is epoch seconds.
     */
    public static class DataBean {
        public String order_id;
        public String order_sn;
        public String add_time;
        public String pay_amount;
    }
}
