package com.selletec.yellowduck.module.model.bean;

/**
 * The user's open booking or ride. type 2 is a booking; order_state -5 waiting unlock, 1 riding,
 * 4 parked, -6 waiting close, -4 to pay, 2 done.
 */
public class CurrentOrderBean {
    public boolean has_order;
    public int order_state;
    public int type;
    public String bicycle_sn;
    public String order_sn;
    public String lock_sn;
}
