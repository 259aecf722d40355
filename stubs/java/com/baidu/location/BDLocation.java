// Stand-in for Baidu location's BDLocation: one fix (type, coordinates, city and address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    /**
     * Package-private here, so only LocationClient builds fixes; the library's BDLocation also has
     * a public constructor.
     */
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

    public String getCity() {
        return address.city;
    }

    public Address getAddress() {
        return address;
    }
}
