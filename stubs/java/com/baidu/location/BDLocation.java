// Stand-in for the Baidu Location SDK (not served): one location fix (position, city, address, nearby places).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only position, city, address and nearby places; the SDK's BDLocation also reports accuracy
 * radius, fix type, time and more.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;
    private List<Poi> poiList = new ArrayList<>();

    public BDLocation() {
    }

    /** A copy with its own (mutable) nearby-place list. */
    public BDLocation(BDLocation other) {
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.city = other.city;
        this.addrStr = other.addrStr;
        this.poiList = new ArrayList<>(other.poiList);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList == null ? new ArrayList<Poi>() : new ArrayList<>(poiList);
    }
}
