/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.listeners;

public abstract class TBLClassicListener {
    public void onAdReceiveSuccess() { }
    public void onAdReceiveFail(String error) { }
    public void onEvent(int eventType, String customData) { }
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) { return true; }
}
