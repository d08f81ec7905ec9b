/* Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import java.util.HashMap;

public class InMobiInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) { this.listener = listener; }

    public void setListener(InterstitialAdEventListener listener) { this.listener = listener; }
    public boolean isReady() { return ready; }

    public void load() {
        main.post(() -> { ready = true; if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo()); });
    }

    /** Plays the placeholder to its end: displayed, rewards unlocked, dismissed. */
    public void show() {
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
