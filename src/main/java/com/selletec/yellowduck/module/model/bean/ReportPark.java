package com.selletec.yellowduck.module.model.bean;

/**
 * A stored report of a badly parked vehicle.
 */
public class ReportPark {
    public String report_id;
}
