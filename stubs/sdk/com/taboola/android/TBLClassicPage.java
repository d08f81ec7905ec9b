/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android;

import android.content.Context;
import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    private final String pageUrl;
    TBLClassicPage(String pageUrl) { this.pageUrl = pageUrl; }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType, TBLClassicListener listener) {
        return new TBLClassicUnit(context, listener);
    }
}
