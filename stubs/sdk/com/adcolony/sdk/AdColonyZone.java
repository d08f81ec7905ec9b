/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;
    public AdColonyZone(String zoneId) { this.zoneId = zoneId; }
    public String getZoneID() { return zoneId; }
}
