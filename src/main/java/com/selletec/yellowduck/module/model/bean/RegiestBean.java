package com.selletec.yellowduck.module.model.bean;

/**
 * Session and state of a user after register or login.
 */
public class RegiestBean {
    public String user_id;
    public String sign;
    public int deposit_state;
    public int verify_state;
    public int need_deposit;
    public String deposit_value;
}
