package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * One page of the credit log.
 */
public class CreditDetailBean {
    public List<DataBean> items;

    /**
     * A credit change; add_time is epoch seconds.
     */
    public static class DataBean {
        public String points;
        public String point_desc;
        public String add_time;
    }
}
