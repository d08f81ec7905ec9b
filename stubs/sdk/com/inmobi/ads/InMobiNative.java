/* Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) { this.listener = listener; }

    public void setListener(NativeAdEventListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo()); });
    }

    public String getAdTitle() { return "Ad"; }
    public String getAdDescription() { return ""; }
    public String getAdIconUrl() { return null; }
    public void reportAdClickAndOpenLandingPage() { if (listener != null) listener.onAdClicked(this); }
}
