/*
 * Holds what the IP-location host reports for an address: the IP, its coordinates, the country in
 * short and long form, the region, city and postal code. All fields are private with getters only,
 * and nothing in the class sets them.
 */
package com.valnevio.livedata.dao;

/**
 * Answer of the IP-location host.
 */
public class IpLocation {
    private String ip;
    /**
     * Boxed, so a missing coordinate stays null rather than reading as 0.
     */
    private Double latitude;
    private Double longitude;
    private String countryShort;
    private String countryLong;
    private String region;
    private String city;
    private String zipCode;

    public String getIp() { return ip; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    public String getCountryShort() { return countryShort; }

    public String getCountryLong() { return countryLong; }

    public String getRegion() { return region; }

    public String getCity() { return city; }

    public String getZipCode() { return zipCode; }
}
