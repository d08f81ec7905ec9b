/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativePage {
    private final String pageUrl;
    public TBLNativePage(String pageUrl) { this.pageUrl = pageUrl; }

    public TBLNativeUnit build(String placement, Object pageExtraProperties, TBLRequestData requestData, TBLNativeListener listener) {
        return new TBLNativeUnit(placement, pageUrl, requestData);
    }
}
