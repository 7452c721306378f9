// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeAddress: the names of a place;
// every name is "" when unknown, never null.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;
    private final String district;
    private final String township;

    RegeocodeAddress(String formatAddress, String city, String district, String township) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.district = district;
        this.township = township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }
}
