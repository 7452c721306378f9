/*
 * Carries the WeChat payment fields as received, each kept as a string, timestamp included.
 */
package com.selletec.yellowduck.module.model.bean;

/**
 * WeChat pay request parameters.
 */
public class WxPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String package_value;
    public String noncestr;
    public String timestamp;
    public String sign;
}
