/*
 * Stand-in for Baidu's location SDK (see LocationClient): a fix and its address.
 */
package com.baidu.location;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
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

    public String getAddrStr() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    /**
     * Android's addresses have no town.
     */
    public String getTown() {
        return null;
    }

    public String getStreet() {
        return address == null ? null : address.getThoroughfare();
    }

    public String getStreetNumber() {
        return address == null ? null : address.getSubThoroughfare();
    }

    public String getAdCode() {
        // Baidu gives the administrative area code here; this stub gives the postal code.
        return address == null ? null : address.getPostalCode();
    }

    /**
     * The named place at the fix, where the address has one.
     */
    public List<String> getPoiList() {
        // Baidu returns Poi objects, and only with the POI list option on; this stub gives the
        // feature name as a string whether the option is set or not.
        List<String> pois = new ArrayList<>();
        if (address != null && address.getFeatureName() != null) {
            pois.add(address.getFeatureName());
        }
        return pois;
    }
}
