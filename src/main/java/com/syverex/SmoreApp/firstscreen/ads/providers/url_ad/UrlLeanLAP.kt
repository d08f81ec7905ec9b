/*
 * Builds a web-view ad that shows the URL held in URLAdDataWrapper, without any request or parsing
 * of its own. fetchAd runs synchronously on the calling thread. It creates a ValnevioAdWebView
 * with JavaScript enabled and wraps it in a UrlLeanLAW that uses the wrapper's ad duration.
 * Depending on the preload flag, it loads the URL at once or waits for the impression. The
 * listener receives onSuccess and onComplete before the page has loaded.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.data_holders.URLAdDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import timber.log.Timber

class UrlLeanLAP(val dataWrapper: URLAdDataWrapper,
                 id: String?) : ValnevioLAP(id) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        val valnevioAdView = ValnevioAdWebView(Smore.getInstance())
        valnevioAdView.settings.javaScriptEnabled = true
        val urlLAW = UrlLeanLAW(valnevioAdView, object : ValnevioAdListener {
            override fun onClicked() {
                this@UrlLeanLAP.clicked()
            }

            override fun onImpressed() {
                // Without preloading, the page is fetched only when the ad is impressed.
                if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                    Timber.d("onImpressed loading")
                    valnevioAdView.loadUrl(dataWrapper.url)
                }
                this@UrlLeanLAP.impressed()
            }
        }, dataWrapper.adDuration)
        valnevioAdView.webViewClient = ValnevioWebClient(urlLAW)
        valnevioAdView.webChromeClient = WebChromeClient()
        if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
            Timber.d("onBackground loading")
            valnevioAdView.loadUrl(dataWrapper.url)
        } else {
            // In deferred mode the view starts out blank so nothing shows until onImpressed loads
            // the real URL.
            valnevioAdView.loadBlankData()
        }
        listener?.onSuccess(urlLAW)
        listener?.onComplete()
        loadFinished()
    }
}
