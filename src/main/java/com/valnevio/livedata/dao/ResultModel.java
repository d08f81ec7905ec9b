/*
 * Holds the location service's answer for a place name as one Result, not a list, with the place's
 * name, city, state, country code and coordinates. All fields are private and read through getters
 * only; the coordinates are boxed Doubles and may be null.
 */
package com.valnevio.livedata.dao;

/**
 * Answer of the location service for a place name: its coordinates and names.
 */
public class ResultModel {
    private Result results;

    public Result getResults() { return results; }

    public static class Result {
        private String name;
        private String city;
        private String state;
        private String countryCode;
        private Double latitude;
        private Double longitude;

        public String getName() { return name; }

        public String getCity() { return city; }

        public String getState() { return state; }

        public String getCountryCode() { return countryCode; }

        public Double getLatitude() { return latitude; }

        public Double getLongitude() { return longitude; }
    }
}
