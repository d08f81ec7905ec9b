/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

/**
 * Ignores constructor arguments; loadAd just marks it ready and show displays nothing, posting
 * onAdOpened then onAdClosed, where OpenWrap requests and shows a full-screen ad.
 */
public class POBInterstitial {
    public abstract static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) { }
        public void onAdFailedToLoad(POBInterstitial ad, POBError error) { }
        public void onAdFailedToShow(POBInterstitial ad, POBError error) { }
        public void onAdOpened(POBInterstitial ad) { }
        public void onAdClosed(POBInterstitial ad) { }
        public void onAdClicked(POBInterstitial ad) { }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final POBRequest request = new POBRequest();
    private POBInterstitialListener listener;
    private boolean ready;

    public POBInterstitial(Context context, String pubId, int profileId, String adUnitId) { }

    public void setListener(POBInterstitialListener listener) { this.listener = listener; }
    public POBRequest getAdRequest() { return request; }
    public boolean isReady() { return ready; }

    public void loadAd() {
        main.post(() -> { ready = true; if (listener != null) listener.onAdReceived(this); });
    }

    public void show() {
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdOpened(this);
            listener.onAdClosed(this);
        });
    }
}
