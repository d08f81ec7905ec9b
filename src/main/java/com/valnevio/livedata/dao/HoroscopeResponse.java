package com.valnevio.livedata.dao;

import java.util.List;

/**
 * Answer of horscope/v1: one text per sign for a date.
 */
public class HoroscopeResponse {
    public String statusCode;
    public String statusDescription;
    public String date;
    public List<Horoscope> horoscopes;

    public static class Horoscope {
        public String sign;
        public String text;
    }
}
