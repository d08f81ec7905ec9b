/*
 * Wraps stored HTML/JS ad code as a Valnevio-style provider. fetchAd builds a web view on the
 * application instance with the wrapper's base domain, wraps it in an HtmlJsLAW, and hands that ad
 * to the listener at once. The remote config flag isPreloadWebBG decides when the HTML is loaded:
 * immediately in the background, or only when the ad is impressed after a blank page.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.html_js

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.data_holders.HTMLDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdApiResponse
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import timber.log.Timber

class HtmlJsLAP(val dataWrapper: HTMLDataWrapper, placement: String?) : ValnevioLAP(placement) {
    /**
     * Loads the html ad code into a web view, either right away or once the ad is impressed,
     * and hands the resulting ad to the listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        val adWebView = ValnevioAdWebView(
            Smore.getInstance(),
            dataWrapper.baseDomain
        )
        adWebView.settings.setJavaScriptEnabled(true)
        // The listener forwards clicks and impressions from the web view to this provider's
        // clicked and impressed.
        val law = HtmlJsLAW(adWebView, dataWrapper.htmlCode,
            object : ValnevioAdListener {
                override fun onClicked() {
                    clicked()
                }

                override fun onImpressed() {
                    // The HTML is loaded here only when it was not already preloaded, so the
                    // content is loaded once in either mode.
                    if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                        Timber.d("onImpressed loading")
                        adWebView.loadData(ValnevioAdApiResponse(dataWrapper.htmlCode))
                    }
                    // The qualified call targets the provider's impressed rather than anything
                    // resolved on the listener object.
                    this@HtmlJsLAP.impressed()
                }
            },
            dataWrapper.adDuration
        )
        adWebView.setWebViewClient(ValnevioWebClient(law))
        adWebView.setWebChromeClient(WebChromeClient())

        if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
            Timber.d("onBackground loading")
            adWebView.loadData(ValnevioAdApiResponse(dataWrapper.htmlCode))
        } else {
            adWebView.loadBlankData()
        }
        // Success, completion and loadFinished are reported straight away, without waiting for the
        // page to finish loading.
        listener?.onSuccess(law)
        listener?.onComplete()
        loadFinished()
    }
}
