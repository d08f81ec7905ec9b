/*
 * Fetches a RevU ad by building a WebView that shows the HTML snippet from the data wrapper.
 * fetchAd rejects a blank placement id. Otherwise loadWebView configures the WebView, wraps it in
 * a RevULAW whose listener forwards clicks and impressions to this provider, starts loading the
 * snippet, and reports the wrapper as a success without waiting for the page to finish. The
 * WebView is created on Smore.getInstance().firstScreenActivity, so that activity must be
 * available when fetchAd runs.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.rev_u

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.data_holders.RevUDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdApiResponse
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient

import timber.log.Timber

class RevULAP(private val dataWrapper: RevUDataWrapper, name: String?) : ValnevioLAP(name) {

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        // A blank id fails at once with error type AdUnitError, and no WebView is created.
        if (dataWrapper.placementId.isBlank()) {
            listener?.onFailure("Ad unit is blank or empty", "AdUnitError")
            return
        }

        loadWebView(listener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(listener: AdRequestListener?) {
        val context: FirstScreenOverlayActivity = Smore.getInstance().firstScreenActivity
        val webView = ValnevioAdWebView(context)

        val webClient = RevULAW(webView, dataWrapper.snippet, dataWrapper.adDuration, object : ValnevioAdListener{
            override fun onClicked() {
                this@RevULAP.clicked()
            }

            override fun onImpressed() {
                // When the remote config flag isPreloadWebBG is off, the snippet is loaded into
                // the WebView again at impression time through ValnevioAdApiResponse. When it is
                // on, only the load started at fetch time is used.
                if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                    Timber.d("onImpressed loading")
                    webView.loadData(ValnevioAdApiResponse(dataWrapper.snippet))
                }

                this@RevULAP.impressed()
            }

        })
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        webView.webViewClient = ValnevioWebClient(webClient)
        webView.webChromeClient = WebChromeClient()
        webView.loadData(dataWrapper.snippet, "text/html", "utf-8")

        listener?.onSuccess(webClient)
        listener?.onComplete()

        this@RevULAP.loadFinished()
    }
}
