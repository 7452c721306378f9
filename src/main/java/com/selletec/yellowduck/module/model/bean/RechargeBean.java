package com.selletec.yellowduck.module.model.bean;

/**
 * A recharge offer: amount paid, amount credited.
 */
public class RechargeBean {
    public String recharge_amount;
    public String real_amount;
    public String describes;
}
