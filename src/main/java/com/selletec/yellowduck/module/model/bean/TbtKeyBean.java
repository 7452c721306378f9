package com.selletec.yellowduck.module.model.bean;

/**
 * Bluetooth key of a lock (answered without the envelope).
 */
public class TbtKeyBean {
    public String data;
}
