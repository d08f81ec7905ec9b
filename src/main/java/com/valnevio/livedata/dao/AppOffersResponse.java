/*
 * The status is a string, so success means comparing it with "0", not with the number 0.
 */
package com.valnevio.livedata.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of appOffers/v1: status "0" means success.
 */
public class AppOffersResponse {
    private String statusCode;
    private String statusDescription;
    /**
     * Starts as an empty list, so an instance built without apps returns an empty list instead of
     * null.
     */
    private List<AppOffer> apps = new ArrayList<>();

    public String getStatusCode() { return statusCode; }

    public String getStatusDescription() { return statusDescription; }

    public List<AppOffer> getApps() { return apps; }
}
