/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) { super(placementId); }

    public void registerViewForInteraction(View view, MediaView adIcon, List<View> clickableViews) {
        if (listener != null) main.post(() -> listener.onLoggingImpression(this));
    }
}
