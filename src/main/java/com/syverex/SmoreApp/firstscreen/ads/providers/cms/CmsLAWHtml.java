/*
 * Wraps a CMS ad of type html. load builds a JavaScript-enabled WebView on the main thread, loads
 * the ad markup and reports success at once, without waiting for the page to finish. Any
 * navigation the page attempts is counted as a click and opened outside the WebView with an
 * ACTION_VIEW intent. render adds the WebView to the ad view when allowed; lifetime and cache
 * expiry come from the override and the ad's expiration_dt.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.StartActivitySafelyKt;
import com.syverex.SmoreApp.firstscreen.ClickableAd;
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;

class CmsLAWHtml extends ClickableAd implements LockscreenAW {
    private CmsAP.Ad mAd;
    private int mAdDurationOverride;
    private final WebView mWebView;

    /**
     * Private, so instances come only from load, which creates them on the main thread as WebView
     * requires.
     */
    private CmsLAWHtml(CmsAP.Ad ad, int adDurationOverride) {
        mAd = ad;
        mAdDurationOverride = adDurationOverride;

        mWebView = new WebView(Smore.getInstance());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from navigating itself, so the ad content stays in
            // place after a tap.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CmsLAWHtml.this.onClick();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StartActivitySafelyKt.startActivitySafely(Smore.getInstance(), intent);

                return true;
            }
        });
    }

    public static void load(CmsAP.Ad ad, AdRequestListener listener, int adDurationOverride) {
        ThreadHelper.runOnMainThread(0, () -> {
            loadOnMainThread(ad, listener, adDurationOverride);
        });
    }

    private static void loadOnMainThread(CmsAP.Ad ad, AdRequestListener listener, int adDurationOverride) {
        CmsLAWHtml cms = new CmsLAWHtml(ad,  adDurationOverride);

        // ad.content is the raw HTML taken from the reply.
        cms.mWebView.loadDataWithBaseURL("", ad.content, "text/html", "UTF-8", "");

        // Success is reported right after the load starts, before the page has rendered.
        listener.onSuccess(cms);
        listener.onComplete();
    }

    @Override
    public void render(Lab465AdView parent, AdRenderListener renderListener) {
        setRenderListener(renderListener);
        if (parent.shouldRender(this, renderListener)) {
            parent.addRenderView(mWebView);
        }
        // onSuccess fires even when shouldRender declines, so the listener cannot tell whether the
        // view was added.
        renderListener.onSuccess();
    }

    @Override
    public String getNetworkName() {
        return "cms/html";
    }


    @Override
    public String getAdDebugReport() {
        return "";
    }

    @Nullable
    @Override
    public String getDestinationUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public int getLifetimeInSeconds() {
        // An override of zero or less means none: 0 uses the cycle setting, while 15 gives 15
        // seconds.
        if (mAdDurationOverride <= 0) {
            return Smore.getInstance().getSettings().getCycleAdSeconds();
        } else {
            return mAdDurationOverride;
        }
    }

    @Override
    public String getAdReport() {
        return "URL: " + mAd.url + "\n";
    }

    @Override
    public void startCacheExpiration(String ignored_network_cache_time_seconds) {
        // Ignores the network-supplied time and uses the ad's own expiration_dt, stored in
        // milliseconds.
        mCacheExpirationTimestamp = DateHelper.dateStringToDate(mAd.expiration_dt).getTime();
    }
}
