/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId, unitId;
    public MBridgeIds(String placementId, String unitId) { this.placementId = placementId; this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public String getUnitId() { return unitId; }
}
