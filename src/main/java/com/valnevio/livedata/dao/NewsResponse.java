/*
 * Wraps a news answer in two levels: a status code and description, then a Report with the
 * attribution, attribution text, article list and one impression URL for the report as a whole.
 * NewsRepository accepts it only when the status code is the string "0".
 */
package com.valnevio.livedata.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of news/v1: the report with its attribution, articles and impression URL.
 */
public class NewsResponse {
    private String statusCode;
    private String statusDescription;
    private Report report;

    public String getStatusCode() { return statusCode; }

    public String getStatusDescription() { return statusDescription; }

    public Report getReport() { return report; }

    public static class Report {
        private String attribution;
        private String attributionText;
        /**
         * Starts as an empty list, so a Report whose articles were never set returns an empty list
         * rather than null.
         */
        private List<NewsArticle> articles = new ArrayList<>();
        private String impressionURL;

        public String getAttribution() { return attribution; }

        public String getAttributionText() { return attributionText; }

        public List<NewsArticle> getArticles() { return articles; }

        public String getImpressionURL() { return impressionURL; }
    }
}
