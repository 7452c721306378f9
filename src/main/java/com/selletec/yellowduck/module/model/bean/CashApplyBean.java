package com.selletec.yellowduck.module.model.bean;

/**
 * Deposit refund: the amount and the bank account last used.
 */
public class CashApplyBean {
    public String deposit;
    public int deposit_free;
    public String username;
    public String bank_name;
    public String bank_card;
}
