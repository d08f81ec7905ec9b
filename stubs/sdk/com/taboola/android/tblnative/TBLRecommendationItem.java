/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.TextView;

public class TBLRecommendationItem {
    private final String url;
    public TBLRecommendationItem(String url) { this.url = url; }

    public TextView getTitleView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }

    public TextView getDescriptionView(Context context) { return new TextView(context); }
    public String getImageUrl() { return null; }
    public String getUrl() { return url; }
}
