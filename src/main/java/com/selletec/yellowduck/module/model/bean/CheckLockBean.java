package com.selletec.yellowduck.module.model.bean;

/**
 * Result of a lock open/close poll. order_state "1" opened, "2" finished, "-4" to pay.
 */
public class CheckLockBean {
    public int bicycle_status;
    public String order_state;
    public String order_sn;
    public String order_id;
}
