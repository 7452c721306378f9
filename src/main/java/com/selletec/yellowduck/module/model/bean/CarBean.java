package com.selletec.yellowduck.module.model.bean;

import java.io.Serializable;

/**
 * A vehicle, its booking or ride. Times are epoch seconds; electric is the battery percentage as a
 * decimal string. order_state 1 riding, 4 parked. A non-zero need_deposit, or errorCode 109
 * (balance
 * too low), stops a booking.
 */
public class CarBean implements Serializable {
    public String bicycle_sn;
    public double lat;
    public double lng;
    public String electric;
    public String mileage;
    public String lock_sn;
    public int region_id;
    public int order_state;
    public int y_end_time;
    public int now_time;
    public int start_time;
    public String amount;
    public int first_minute;
    public double first_minute_amount;
    public double second_minute_amount;
    public int need_deposit;
    public int errorCode;
    public String deposit;
}
