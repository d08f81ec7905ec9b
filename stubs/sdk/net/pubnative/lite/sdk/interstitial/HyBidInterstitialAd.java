/* Stand-in for Verve HyBid (net.pubnative:hybid.sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package net.pubnative.lite.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HyBidInterstitialAd {
    public interface Listener {
        void onInterstitialLoaded();
        void onInterstitialLoadFailed(Throwable error);
        void onInterstitialImpression();
        void onInterstitialDismissed();
        void onInterstitialClick();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private boolean ready;

    public HyBidInterstitialAd(Activity activity, String zoneId, Listener listener) { this.listener = listener; }

    public boolean isReady() { return ready; }

    public void load() {
        main.post(() -> { ready = true; listener.onInterstitialLoaded(); });
    }

    public void show() {
        ready = false;
        main.post(() -> { listener.onInterstitialImpression(); listener.onInterstitialDismissed(); });
    }
}
