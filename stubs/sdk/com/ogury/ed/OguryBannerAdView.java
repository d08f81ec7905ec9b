/* Stand-in for the Ogury SDK (co.ogury:ogury-sdk): only the members the app calls; it starts at once, "loads" a plain placeholder banner and fires the listener callbacks on the main thread. */
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OguryBannerAdView extends FrameLayout {
    private String adUnit;
    private OguryBannerAdSize adSize;
    private OguryBannerAdListener listener;

    public OguryBannerAdView(Context context) { super(context); }

    public String getAdUnit() { return adUnit; }
    public void setAdUnit(String adUnit) { this.adUnit = adUnit; }
    public OguryBannerAdSize getAdSize() { return adSize; }
    public void setAdSize(OguryBannerAdSize size) { adSize = size; }
    public OguryBannerAdListener getListener() { return listener; }
    public void setListener(OguryBannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            addView(view);
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() { listener = null; removeAllViews(); }
}
