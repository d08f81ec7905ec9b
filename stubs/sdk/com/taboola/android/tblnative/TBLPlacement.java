/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items;
    public TBLPlacement(List<TBLRecommendationItem> items) { this.items = items; }
    public List<TBLRecommendationItem> getItems() { return items; }
}
