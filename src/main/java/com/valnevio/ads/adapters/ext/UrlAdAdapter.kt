/*
 * Serves a URL ad through a ValnevioAdWebView. initialize needs no setup and reports success at
 * once, loadViewAd builds and configures the web view and reports loaded without fetching
 * anything, and showViewAd loads the wrapper's url into that view and hands the view to the
 * listener. Because the url is fetched only at show time, loadViewAd must run first, and
 * decomission stops loading and blanks the view while keeping the same instance.
 */
package com.valnevio.ads.adapters.ext

import android.content.Intent
import android.webkit.WebChromeClient

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.view.ValnevioAdWebView
import com.valnevio.ads.adapters.view.ValnevioWebClient
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper

internal class UrlAdAdapter(sdk: AdmixesAdsSDK): AdMixesAdapterBase(sdk), ViewAdapter {

    private var _dataWrapper: UrlAdDataWrapper? = null
    private var _webView: ValnevioAdWebView? = null

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        return callback.initialized()
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?
    ) {
        try {
            // The cast is inside the try, so a wrapper of another type is reported as
            // adapterLoadFailed instead of throwing.
            _dataWrapper = dataWrapper as UrlAdDataWrapper
            _webView = ValnevioAdWebView(sdk.context)
            // Links tapped inside the ad open in an external viewer and count as a click
            val client = ValnevioWebClient { uri ->
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // With a null activity no viewer is started, but the click is still reported to
                // the listener.
                activity?.startActivity(intent)
                listener.onAdViewClicked()
            }
            _webView?.webViewClient = client
            _webView?.webChromeClient = WebChromeClient()
            // The view starts blank and load success is reported synchronously with no network
            // request; the real page loads in showViewAd.
            _webView?.loadBlankData()

            return listener.onAdViewLoaded()
        } catch (e: Exception) {
            Timber.e(e, "Failed to create an ${dataWrapper.networkName()} ad")
            return listener.onAdViewLoadFailed(AdmixesError.adapterLoadFailed)
        }
    }

    override fun showViewAd(
        activity: ComponentActivity?,
        listener: IViewAdapterListener
    ) {
        // let returns from showViewAd whenever the view exists, so the run block executes only
        // when no view was created, which is reported as adExpired.
        _webView?.let {
            it.loadUrl(_dataWrapper!!.url)
            listener.onAdViewReady(_webView)
            return listener.onAdViewDisplayed()
        }.run {
            return listener.onAdViewPrepareFailed(AdmixesError.adExpired)
        }
    }

    override fun decomission() {
        super.decomission()

        // _webView is not set to null, so a showViewAd after decomission still finds the view and
        // loads the url again.
        _webView?.stopLoading()
        _webView?.loadBlankData()
    }

    /**
     * Sdk version
     */
    override val sdkVersion: String
        get() = "1.0.0"

    /**
     * Adapter version
     */
    override val adapterVersion: String
        get() = "1.0.0"

}
