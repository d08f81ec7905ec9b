/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBRewardedAd {
    public abstract static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) { }
        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) { }
        public void onAdFailedToShow(POBRewardedAd ad, POBError error) { }
        public void onAdOpened(POBRewardedAd ad) { }
        public void onAdClosed(POBRewardedAd ad) { }
        public void onAdClicked(POBRewardedAd ad) { }
        public void onReceiveReward(POBRewardedAd ad, Object reward) { }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final POBRequest request = new POBRequest();
    private POBRewardedAdListener listener;
    private boolean ready;

    public static POBRewardedAd getRewardedAd(Context context, String pubId, int profileId, String adUnitId) {
        return new POBRewardedAd();
    }

    public void setListener(POBRewardedAdListener listener) { this.listener = listener; }
    public POBRequest getAdRequest() { return request; }
    public boolean isReady() { return ready; }

    public void loadAd() {
        main.post(() -> { ready = true; if (listener != null) listener.onAdReceived(this); });
    }

    /** Plays the placeholder to its end: opened, rewarded, closed. */
    public void show() {
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdOpened(this);
            listener.onReceiveReward(this, null);
            listener.onAdClosed(this);
        });
    }
}
