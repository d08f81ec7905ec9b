/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

/**
 * Ignores its publisher, profile, unit and size arguments; loadAd posts a grey placeholder view
 * and onAdReceived instead of requesting an ad as OpenWrap does.
 */
public class POBBannerView extends FrameLayout {
    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) { }
        public void onAdFailed(POBBannerView view, POBError error) { }
        public void onAdClicked(POBBannerView view) { }
    }

    private final POBRequest request = new POBRequest();
    private POBBannerViewListener listener;

    public POBBannerView(Context context, String pubId, int profileId, String adUnitId, POBAdSize... sizes) { super(context); }

    public void setListener(POBBannerViewListener listener) { this.listener = listener; }
    public POBRequest getAdRequest() { return request; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            addView(view);
            if (listener != null) listener.onAdReceived(this);
        });
    }

    public void destroy() { listener = null; removeAllViews(); }
}
