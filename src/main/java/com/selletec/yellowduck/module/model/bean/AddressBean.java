package com.selletec.yellowduck.module.model.bean;

/**
 * A parking point found by name; region_id is empty for a plain address.
 */
public class AddressBean {
    public String region_name;
    public String address;
    public String region_id;
}
