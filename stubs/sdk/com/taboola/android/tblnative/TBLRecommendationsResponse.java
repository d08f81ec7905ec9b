/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placements;
    public TBLRecommendationsResponse(Map<String, TBLPlacement> placements) { this.placements = placements; }
    public Map<String, TBLPlacement> getPlacementsMap() { return placements; }
}
