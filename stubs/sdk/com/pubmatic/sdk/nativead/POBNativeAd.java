/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.nativead;

import android.view.View;
import com.pubmatic.sdk.nativead.views.POBNativeTemplateView;
import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView;

public class POBNativeAd {
    private View adView;

    /** Puts the placeholder title into the template and reports it rendered. */
    public void renderAd(POBNativeTemplateView template, POBNativeAdListener listener) {
        if (template instanceof POBNativeAdMediumTemplateView && ((POBNativeAdMediumTemplateView) template).getTitle() != null) {
            ((POBNativeAdMediumTemplateView) template).getTitle().setText("Ad");
        }
        adView = template;
        listener.onNativeAdRendered(this);
        listener.onNativeAdImpression(this);
    }

    public View getAdView() { return adView; }
}
