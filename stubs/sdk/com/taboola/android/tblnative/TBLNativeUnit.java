/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TBLNativeUnit {
    private final String placement, pageUrl;
    private final TBLRequestData requestData;

    TBLNativeUnit(String placement, String pageUrl, TBLRequestData requestData) {
        this.placement = placement;
        this.pageUrl = pageUrl;
        this.requestData = requestData;
    }

    /** Answers with the requested number of placeholder recommendations under the placement. */
    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TBLRecommendationItem> items = new ArrayList<>();
            for (int i = 0; i < requestData.getRecCount(); i++) items.add(new TBLRecommendationItem(pageUrl));
            callback.onRecommendationsFetched(new TBLRecommendationsResponse(Collections.singletonMap(placement, new TBLPlacement(items))));
        });
    }
}
