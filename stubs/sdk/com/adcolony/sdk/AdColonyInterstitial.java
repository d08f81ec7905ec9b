/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) { this.zoneId = zoneId; this.listener = listener; }

    public String getZoneID() { return zoneId; }
    public boolean isExpired() { return shown; }

    /** Plays the placeholder to its end: opened, reward (to the reward listener), closed. */
    public boolean show() {
        if (shown) return false;
        shown = true;
        AdColony.main.post(() -> {
            if (listener != null) listener.onOpened(this);
            if (AdColony.rewardListener != null) AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
            if (listener != null) listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() { listener = null; return true; }
}
