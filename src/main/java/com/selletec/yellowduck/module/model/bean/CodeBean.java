package com.selletec.yellowduck.module.model.bean;

/**
 * SMS code sent. type 1: the number is new (register), otherwise log in.
 */
public class CodeBean {
    public String alert;
    public int type;
}
