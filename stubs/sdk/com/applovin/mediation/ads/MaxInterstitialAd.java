/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    protected final String adUnitId;
    protected final MaxAdFormat format;
    protected MaxAdListener listener;
    protected boolean ready;
    protected final Handler main = new Handler(Looper.getMainLooper());

    public MaxInterstitialAd(String adUnitId, Activity activity) { this(adUnitId, MaxAdFormat.INTERSTITIAL); }
    protected MaxInterstitialAd(String adUnitId, MaxAdFormat format) { this.adUnitId = adUnitId; this.format = format; }

    public void setExtraParameter(String key, String value) { }
    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public boolean isReady() { return ready; }
    public void destroy() { listener = null; ready = false; }

    public void loadAd() {
        main.post(() -> { ready = true; if (listener != null) listener.onAdLoaded(ad()); });
    }

    /** Shows the placeholder in the container, then reports it displayed and, right after, closed. */
    public void showAd(ViewGroup container, Lifecycle lifecycle) {
        if (container != null) {
            TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            container.addView(view);
        }
        showAd();
    }

    public void showAd() {
        ready = false;
        main.post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            l.onAdDisplayed(ad());
            completed(l);
            l.onAdHidden(ad());
        });
    }

    protected void completed(MaxAdListener l) { }

    protected MaxAd ad() { return new MaxAd(adUnitId, format, null); }
}
