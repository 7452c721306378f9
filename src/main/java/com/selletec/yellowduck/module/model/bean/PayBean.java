package com.selletec.yellowduck.module.model.bean;

/**
 * Result of a payment request.
 */
public class PayBean {
    public String pdr_sn;
    public String order_sn;
    public String order_id;
    public int pay_state;
}
