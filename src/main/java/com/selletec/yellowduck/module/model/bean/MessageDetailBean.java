package com.selletec.yellowduck.module.model.bean;

/**
 * A reported fault. fault_time is epoch seconds.
 */
public class MessageDetailBean {
    public String fault_content;
    public String fault_time;
    public int fault_state;
}
