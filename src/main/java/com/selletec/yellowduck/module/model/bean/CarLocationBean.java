package com.selletec.yellowduck.module.model.bean;

/**
 * Position and battery of the vehicle in use.
 */
public class CarLocationBean {
    public String electric;
    public double lat;
    public double lng;
}
