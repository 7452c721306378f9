package com.selletec.yellowduck.module.model.bean;

/**
 * Amount due for a ride and the balance to pay it from. Times are epoch seconds.
 */
public class PayInfoBean {
    public String order_sn;
    public String bicycle_sn;
    public String order_amount;
    public String duration;
    public String start_time;
    public String end_time;
    public String available_recharge;
}
