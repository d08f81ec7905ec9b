/* Stand-in for the Ogury SDK (co.ogury:ogury-sdk): only the members the app calls; it starts at once, "loads" a plain placeholder banner and fires the listener callbacks on the main thread. */
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryBannerAdListener {
    void onAdLoaded();
    void onAdDisplayed();
    void onAdClicked();
    void onAdClosed();
    void onAdError(OguryError error);
}
