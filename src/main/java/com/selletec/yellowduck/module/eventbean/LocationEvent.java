/*
 * Carries one location fix as latitude, longitude and city name, all set together by its only
 * constructor.
 */
package com.selletec.yellowduck.module.eventbean;

/**
 * Posted with each location fix.
 */
public class LocationEvent {
    public double latitude;
    public double longitude;
    public String city;

    public LocationEvent(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }
}
