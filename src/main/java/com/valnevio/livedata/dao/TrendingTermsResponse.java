/*
 * Holds a status code, its description and the trending terms as plain strings.
 */
package com.valnevio.livedata.dao;

import java.util.List;

/**
 * Answer of trendingterms/v2.
 */
public class TrendingTermsResponse {
    public String statusCode;
    public String statusDescription;
    public List<String> terms;
}
