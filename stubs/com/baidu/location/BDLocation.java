/*
 * Stand-in for the Baidu location SDK (not served by any registry): one fix, as LocationClient
 * builds it from Android's LocationManager and Geocoder.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;
    private String adCode;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String city, String adCode, String addrStr) {
        this.city = city;
        this.adCode = adCode;
        this.addrStr = addrStr;
    }
}
