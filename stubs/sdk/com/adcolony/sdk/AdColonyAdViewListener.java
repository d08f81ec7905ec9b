/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);
    public void onRequestNotFilled(AdColonyZone zone) { }
    public void onClicked(AdColonyAdView ad) { }
    public void onOpened(AdColonyAdView ad) { }
    public void onClosed(AdColonyAdView ad) { }
}
