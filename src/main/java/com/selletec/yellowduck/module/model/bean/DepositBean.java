package com.selletec.yellowduck.module.model.bean;

/**
 * A payment created on the server, to be paid by pdr_sn.
 */
public class DepositBean {
    public String pdr_sn;
}
