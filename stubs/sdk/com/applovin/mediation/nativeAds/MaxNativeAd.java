/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

public class MaxNativeAd {
    public static class MaxNativeAdImage {
        public Uri getUri() { return null; }
        public Drawable getDrawable() { return null; }
    }
    public MaxNativeAdImage getIcon() { return null; }
    public Double getStarRating() { return null; }
    public View getMediaView() { return null; }
}
