package com.selletec.yellowduck.module.model.bean;

/**
 * Answer of the lock steps. control_result 1 accepted; bicycle_status 1 vehicle still running;
 * result 1 ride started.
 */
public class OpenLockBean {
    public int control_result;
    public int bicycle_status;
    public int result;
    public String bicycle_sn;
    public String order_sn;
    public String lock_sn;
    public int need_deposit;
    public int errorCode;
    public String deposit;
    public int price_difference;
    public String msg;
}
