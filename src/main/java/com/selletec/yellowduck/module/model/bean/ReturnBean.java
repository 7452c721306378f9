package com.selletec.yellowduck.module.model.bean;

/**
 * Result of the last close step. order_state "-4" to pay, otherwise finished.
 */
public class ReturnBean {
    public String order_state;
    public String order_sn;
    public String order_id;
    public String pay_amount;
}
