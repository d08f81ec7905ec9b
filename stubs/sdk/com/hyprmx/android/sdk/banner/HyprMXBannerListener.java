/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.banner;

import com.hyprmx.android.sdk.core.HyprMXErrors;

public interface HyprMXBannerListener {
    void onAdLoaded(HyprMXBannerView ad);
    void onAdFailedToLoad(HyprMXBannerView ad, HyprMXErrors error);
    void onAdOpened(HyprMXBannerView ad);
    void onAdClosed(HyprMXBannerView ad);
    void onAdClicked(HyprMXBannerView ad);
    void onAdLeftApplication(HyprMXBannerView ad);
}
