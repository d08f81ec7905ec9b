package com.valnevio.livedata.dao;

/**
 * Answer of the reverse geocoder for a coordinate: the city and state there.
 */
public class ResultModelReverseGeocoder {
    private Results results;

    public Results getResults() { return results; }

    public static class Results {
        private String city;
        private String state;

        public String getCity() { return city; }

        public String getState() { return state; }
    }
}
