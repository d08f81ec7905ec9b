/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxNativeAd nativeAd;
    public MaxAd(String adUnitId, MaxAdFormat format, MaxNativeAd nativeAd) { this.adUnitId = adUnitId; this.format = format; this.nativeAd = nativeAd; }
    public String getAdUnitId() { return adUnitId; }
    public MaxAdFormat getFormat() { return format; }
    public String getNetworkName() { return "AppLovin"; }
    public String getNetworkPlacement() { return adUnitId; }
    public String getPlacement() { return null; }
    public MaxNativeAd getNativeAd() { return nativeAd; }
}
