/* Stand-in for the ironSource LevelPlay SDK (com.ironsource.sdk:mediationsdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private LevelPlayBannerListener levelPlayBannerListener;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) { super(activity); }

    public boolean isDestroyed() { return destroyed; }
    public LevelPlayBannerListener getLevelPlayBannerListener() { return levelPlayBannerListener; }
    public void setLevelPlayBannerListener(LevelPlayBannerListener l) { levelPlayBannerListener = l; }

    void destroy() { destroyed = true; removeAllViews(); }

    void fill() {
        if (destroyed) return;
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setBackgroundColor(0xFFDDDDDD);
        addView(view);
        if (levelPlayBannerListener != null) levelPlayBannerListener.onAdLoaded(new AdInfo());
    }
}
