package com.selletec.yellowduck.module.model.bean;

/**
 * A fault type; isCheck is the local selection.
 */
public class FaultTypeBean {
    public String fault_type_name;
    public boolean isCheck;
}
