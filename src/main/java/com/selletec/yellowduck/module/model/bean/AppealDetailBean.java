package com.selletec.yellowduck.module.model.bean;

/**
 * An order appeal. appeal_state: 0 pending, 1 done, 2 rejected. lat/lng are decimal strings.
 */
public class AppealDetailBean {
    public String order_sn;
    public String appeal_time;
    public String appeal_content;
    public String appeal_image;
    public int appeal_order_state;
    public int appeal_state;
    public String refund_amount;
    public String now_order_amount;
    public String order_amount;
    public String appeal_audit_content;
    public String lat;
    public String lng;
}
