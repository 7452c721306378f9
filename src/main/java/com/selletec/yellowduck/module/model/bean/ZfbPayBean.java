package com.selletec.yellowduck.module.model.bean;

/**
 * Alipay order string.
 */
public class ZfbPayBean {
    public String statement;
}
