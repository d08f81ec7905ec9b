/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);
    void onAdDisplayed(MaxAd ad);
    void onAdHidden(MaxAd ad);
    void onAdClicked(MaxAd ad);
    void onAdLoadFailed(String adUnitId, MaxError error);
    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
