/*
 * Holds the server's detail of one finished ride; every field is a string except the integer
 * order_state.
 */
package com.selletec.yellowduck.module.model.bean;

/**
 * A finished ride. Times are epoch seconds.
 */
public class OrderDetailBean {
    public String order_sn;
    public String order_id;
    public String bicycle_sn;
    public String start_time;
    public String end_time;
    public String duration;
    public String order_amount;
    public String pay_amount;
    public int order_state;
}
