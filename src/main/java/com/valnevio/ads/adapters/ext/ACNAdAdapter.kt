/*
 * Serves an HTML ad through a web view, with no outside network SDK behind it. initialize reports
 * success at once. loadViewAd keeps the wrapper, builds a web view for the wrapper's base domain
 * with a blank page, and reports the ad as loaded. showViewAd then loads the wrapper's HTML into
 * that view and passes the view to the listener. Link taps open an external view intent and are
 * reported as clicks.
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
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper

class ACNAdAdapter(sdk: AdmixesAdsSDK): AdMixesAdapterBase(sdk), ViewAdapter {
    override val adapterVersion = "1.0.0"
    override val sdkVersion = "1.0.0"

    private var _dataWrapper: ACNAdDataWrapper? = null
    private var _webView: ValnevioAdWebView? = null

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        callback.initialized()
    }

    override fun loadViewAd(dataWrapper: AdDataWrapper, listener: IViewAdapterListener, activity: ComponentActivity?, bases: Array<NativeAdViewBinderBase>?) {
        try {
            // A wrapper of any other type throws here, and the catch below reports it as a load
            // failure.
            this._dataWrapper = (dataWrapper as ACNAdDataWrapper)
            this._webView = ValnevioAdWebView(sdk.context, this._dataWrapper!!.baseDomain)
            val client = ValnevioWebClient { uri ->
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // With a null activity no intent is started, yet the click is still reported.
                activity?.startActivity(intent)
                listener.onAdViewClicked()
            }
            _webView?.setWebViewClient(client)
            _webView?.setWebChromeClient(WebChromeClient())
            _webView?.loadBlankData()
            // Loaded is reported right after the blank page is requested. The ad's HTML is held
            // back until showViewAd.
            listener.onAdViewLoaded()
        } catch (e: Exception) {
            Timber.Forest.e(e, "Failed to create an ${dataWrapper.networkName()} ad")
            listener.onAdViewLoadFailed(AdmixesError.adapterLoadFailed)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // The view is null when loadViewAd never ran or failed before the view was built.
        if(this._webView == null) {
            listener.onAdViewPrepareFailed(AdmixesError.adExpired)
        } else {
            _webView?.loadData(this._dataWrapper!!.htmlCode)
            // The listener gets the view as ready before displayed is reported.
            listener.onAdViewReady(this._webView)
            listener.onAdViewDisplayed()
        }
    }

     /**
      * The web view reference is kept, so a later showViewAd still finds it and reloads the stored
      * HTML.
      */
     override fun decomission() {
        super.decomission()
        _webView?.stopLoading()
        _webView?.loadBlankData()
    }

}
