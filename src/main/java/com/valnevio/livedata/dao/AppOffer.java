/*
 * An app offer exposes its fields only through getters. equals and hashCode use appId alone, so
 * sets and maps treat two offers with the same id as one, even when their other fields differ.
 */
package com.valnevio.livedata.dao;

import java.util.Objects;

/**
 * A recommended app of the SDK's app-offers service; two offers are the same app when their app
 * ids match.
 */
public class AppOffer {
    private String appId;
    private String title;
    private String description;
    private String productThumbnailURL;
    private String clickURL;
    private String impressionTrackingURL;
    /**
     * Boxed, so it can be null when the offer has no rating.
     */
    private Float rating;
    /** Comma-separated category ids, e.g. "3,5". */
    private String categories;

    public String getAppId() { return appId; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getProductThumbnailURL() { return productThumbnailURL; }

    public String getClickURL() { return clickURL; }

    public String getImpressionTrackingURL() { return impressionTrackingURL; }

    public Float getRating() { return rating; }

    public String getCategories() { return categories; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppOffer)) return false;
        // Objects.equals makes two offers with a null appId equal as well.
        return Objects.equals(appId, ((AppOffer) o).appId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(appId);
    }
}
