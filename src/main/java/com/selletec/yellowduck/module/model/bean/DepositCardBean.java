/*
 * Holds one offer's id, title, description and sale amount, all as strings.
 */
package com.selletec.yellowduck.module.model.bean;

/**
 * A deposit card offer.
 */
public class DepositCardBean {
    public String rule_id;
    public String rule_title;
    public String rule_descr;
    public String rule_sale_amount;
}
