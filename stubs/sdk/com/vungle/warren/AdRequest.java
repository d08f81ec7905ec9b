/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

public class AdRequest {
    private final String placementId;

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "AdRequest{placementId='" + placementId + "'}";
    }
}
