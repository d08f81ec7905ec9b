/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class HyprMXBannerView extends FrameLayout {
    private HyprMXBannerListener listener;

    public HyprMXBannerView(Context context, AttributeSet attrs, String placementName, HyprMXBannerSize size) { super(context, attrs); }

    public void setListener(HyprMXBannerListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            addView(view);
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void destroy() { listener = null; removeAllViews(); }
}
