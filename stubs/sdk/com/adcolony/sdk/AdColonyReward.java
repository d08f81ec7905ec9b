/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;
    public AdColonyReward(String zoneId) { this.zoneId = zoneId; }
    public boolean success() { return true; }
    public String getZoneID() { return zoneId; }
    public int getRewardAmount() { return 1; }
    public String getRewardName() { return "points"; }
}
