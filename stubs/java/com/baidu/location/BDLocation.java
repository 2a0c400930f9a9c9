// Plain stand-in for the location device (Baidu location SDK, com.baidu.location): one location fix.
package com.baidu.location;

public class BDLocation {
    /** locType of a failed fix. */
    static final int TYPE_FAILED = 62;

    int locType = TYPE_FAILED;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String street;
    String addr;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addr;
    }
}
