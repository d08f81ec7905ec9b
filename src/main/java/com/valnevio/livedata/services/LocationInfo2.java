/*
 * Holds a device position that is set once through the constructor. The fields have getters but no
 * setters, so an instance never changes, and the boxed coordinates may be passed as null.
 */
package com.valnevio.livedata.services;

/**
 * Where the device is: coordinates, country code and city.
 */
public class LocationInfo2 {
    private Double latitude;
    private Double longitude;
    private String countryCode;
    private String city;

    public LocationInfo2(Double latitude, Double longitude, String countryCode, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.city = city;
    }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    public String getCountryCode() { return countryCode; }

    public String getCity() { return city; }
}
