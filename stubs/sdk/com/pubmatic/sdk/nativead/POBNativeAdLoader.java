/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBNativeAdLoader {
    private final POBRequest request = new POBRequest();
    private POBNativeAdLoaderListener listener;

    public POBNativeAdLoader(Context context, String pubId, int profileId, String adUnitId, POBNativeTemplateType type) { }

    public void setAdLoaderListener(POBNativeAdLoaderListener listener) { this.listener = listener; }
    public POBRequest getAdRequest() { return request; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdReceived(this, new POBNativeAd()); });
    }
}
