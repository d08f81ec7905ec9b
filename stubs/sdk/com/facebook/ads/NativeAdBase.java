/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.facebook.ads;

public abstract class NativeAdBase extends AdBase<NativeAdListener> {
    protected NativeAdBase(String placementId) { super(placementId); }
    public String getAdCallToAction() { return "Open"; }
    public boolean hasCallToAction() { return true; }
    public String getAdvertiserName() { return "Ad"; }
    public String getAdSocialContext() { return ""; }
    public String getSponsoredTranslation() { return "Sponsored"; }
    public void unregisterView() { }
}
