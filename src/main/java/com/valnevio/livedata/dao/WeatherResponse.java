/*
 * Holds a weather answer: its status, the location's country code and coordinates, units and
 * language, the current conditions, and daily and hourly forecasts. Only city and state have
 * setters; every other field is read through a getter alone. The nested Conditions, Day and Hour
 * classes use public fields, keep dates and times as strings and keep temperatures as boxed
 * Doubles.
 */
package com.valnevio.livedata.dao;

import java.util.List;

/**
 * Answer of weather/v2; city and state are filled in on the device from reverse geocoding.
 */
public class WeatherResponse {
    private String statusCode;
    private String statusDescription;
    private String locationCountryCode;
    private Double latitude;
    private Double longitude;
    /**
     * Units and language are kept as received; nothing in this class converts temperatures between
     * units.
     */
    private String units;
    private String language;
    private Conditions current;
    private List<Day> daily;
    private List<Hour> hourly;
    /**
     * Null until setCity is called, and state likewise until setState.
     */
    private String city;
    private String state;

    public String getStatusCode() { return statusCode; }

    public String getStatusDescription() { return statusDescription; }

    public String getLocationCountryCode() { return locationCountryCode; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    public String getUnits() { return units; }

    public String getLanguage() { return language; }

    public Conditions getCurrent() { return current; }

    public List<Day> getDaily() { return daily; }

    public List<Hour> getHourly() { return hourly; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public static class Conditions {
        public Double temperature;
        public String condition;
    }

    public static class Day {
        public String date;
        public Double high;
        public Double low;
        public String condition;
    }

    public static class Hour {
        public String time;
        public Double temperature;
        public String condition;
    }
}
