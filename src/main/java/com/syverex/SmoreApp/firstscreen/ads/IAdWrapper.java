package com.syverex.SmoreApp.firstscreen.ads;

/**
 * An ad fetched for the lockscreen: what it reports about itself and how long it may be shown.
 */
public interface IAdWrapper {
    String getAdReport();

    String getNetworkName();

    boolean isExpired();

    long getExpirationTimestamp();

    void startCacheExpiration(String expirationInSeconds);
}
