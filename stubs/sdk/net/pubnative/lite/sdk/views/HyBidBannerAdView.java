/* Stand-in for Verve HyBid (net.pubnative:hybid.sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package net.pubnative.lite.sdk.views;

import android.content.Context;

public class HyBidBannerAdView extends PNAdView {
    public HyBidBannerAdView(Context context) { super(context); }
}
