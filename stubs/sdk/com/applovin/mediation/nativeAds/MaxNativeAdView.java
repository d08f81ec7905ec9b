/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.layoutId != 0) LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /** Fills the title (or, without one, adds a view) with the placeholder text. */
    void render() {
        View title = binder.titleId != 0 ? findViewById(binder.titleId) : null;
        if (title instanceof TextView) {
            ((TextView) title).setText("Ad");
        } else {
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            addView(view);
        }
    }
}
