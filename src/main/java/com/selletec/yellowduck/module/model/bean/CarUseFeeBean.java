package com.selletec.yellowduck.module.model.bean;

/**
 * Fee so far, battery and range of the ride.
 */
public class CarUseFeeBean {
    public String money;
    public String electric;
    public String mileage;
}
