/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);
    public void onRequestNotFilled(AdColonyZone zone) { }
    public void onOpened(AdColonyInterstitial ad) { }
    public void onClosed(AdColonyInterstitial ad) { }
    public void onClicked(AdColonyInterstitial ad) { }
    public void onExpiring(AdColonyInterstitial ad) { }
}
