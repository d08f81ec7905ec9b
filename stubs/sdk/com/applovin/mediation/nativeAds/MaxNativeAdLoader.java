/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; this.context = context; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd() { loadAd(null); }

    /** Renders the placeholder into the given view (or a template view) and reports it loaded. */
    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxNativeAdView target = view != null ? view : new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(0).build(), context);
            target.render();
            if (listener != null) listener.onNativeAdLoaded(target, new MaxAd(adUnitId, MaxAdFormat.NATIVE, new MaxNativeAd()));
        });
    }

    public void destroy() { listener = null; }
    public void destroy(MaxAd ad) { }
}
