/*
 * Wraps the Ogury SDK as a view-ad adapter for banner and MREC placements. `initialize` starts the
 * SDK once per process, keyed by the `assetKey` config entry. `loadViewAd` checks the activity and
 * ad unit, then `loadBannerAd` builds and configures an `OguryBannerAdView` and starts loading it.
 * That view is stored in `mBannerAd`, which `showViewAd` later hands to the listener and
 * `decomission` destroys.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.helpers.OguryAdWrapper
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.helpers.LoggerWrapper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.OguryAdDataWrapper
import com.ogury.core.OguryError
import com.ogury.ed.OguryBannerAdListener
import com.ogury.ed.OguryBannerAdSize
import com.ogury.ed.OguryBannerAdView
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import java.util.concurrent.atomic.AtomicBoolean

class OguryAdAdapter(sdk: AdmixesAdsSDK, val logger: LoggerWrapper = LoggerWrapper()) :
    AdMixesAdapterBase(sdk), ViewAdapter {
    companion object {
        /**
         * Lives in the companion object, so it is shared by every adapter instance; once set,
         * later `initialize` calls succeed without reading `config` again.
         */
        private var isInitialized = AtomicBoolean(false)
    }

    private var _dataWrapper: OguryAdDataWrapper? = null

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()) {
            // Already initialized
            callback.initialized()
            return
        }
        val assetKey = config["assetKey"]
        // A missing key and an empty string both report failure, and the flag stays false, so a
        // later call can try again.
        if (assetKey.isNullOrEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.OGURY.title)
            // Mark failed
            callback.failedToInitialize()
            return
        }

        Ogury.start(OguryConfiguration.Builder(sdk.context, assetKey).build())
        // The flag is set only after `Ogury.start` returns, so an exception from `start` leaves
        // the SDK marked as not initialized.
        isInitialized.set(true)
        callback.initialized()
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        binderOptions: Array<NativeAdViewBinderBase>?
    ) {
        // Callers must pass an `OguryAdDataWrapper`; any other wrapper makes this cast throw
        // before the try block below can catch it.
        _dataWrapper = dataWrapper as OguryAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        if (_dataWrapper!!.adUnit.isEmpty()) {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        try {
            when (dataWrapper.type) {
                // Only these two types reach the SDK; every other type fails at once with
                // `notSupportedOguryType`.
                AdTypes.BANNER, AdTypes.MREC -> {
                    loadBannerAd(
                        activity,
                        dataWrapper.type,
                        _dataWrapper!!.adUnit,
                        onAdLoaded = {
                            listener.onAdViewLoaded()
                        },
                        onAdClicked = {
                            listener.onAdViewClicked()
                        },
                        onAdDisplayed = {
                            listener.onAdViewLoaded()
                        },
                        onAdFailed = {
                            listener.onAdViewLoadFailed(it)
                        }
                    )
                }

                else -> {
                    listener.onAdViewLoadFailed(AdmixesError.notSupportedOguryType)
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // The banner is stored as soon as loading starts, so this can hand out a view whose
        // `onAdLoaded` has not fired yet.
        val ad = mBannerAd
        if (ad != null) {
            listener.onAdViewReady(ad)
            listener.onAdViewDisplayed()
        } else {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    /**
     * Clearing the reference makes a later `showViewAd` report `nothingToRender` until a new load
     * runs.
     */
    override fun decomission() {
        super.decomission()
        mBannerAd?.destroy()
        mBannerAd = null
    }

    private fun loadBannerAd(
        context: Context,
        types: AdTypes,
        s: String,
        onAdLoaded: () -> Unit,
        onAdClicked: () -> Unit,
        onAdDisplayed: () -> Unit,
        onAdFailed: (AdmixesError) -> Unit
    ) {
        logger.d("loadBannerAd: [$context - $s]")
        val view = OguryAdWrapper().createBanner(context)
        view.adUnit = s
        val format = getFormat(types)
        Timber.d("format: $format")
        view.adSize = format
        view.listener = object : OguryBannerAdListener {
            override fun onAdLoaded() {
                Timber.d("onAdLoaded")
                onAdLoaded()
            }

            override fun onAdClosed() {
            }

            override fun onAdDisplayed() {
                Timber.d("onAdDisplayed")
                onAdDisplayed()
            }

            override fun onAdClicked() {
                Timber.d("onAdClicked")
                onAdClicked()
            }

            // A null error falls back to an empty message and code -1; otherwise the Ogury message
            // and error code are copied onto `unknownError`.
            override fun onAdError(error: OguryError?) {
                Timber.d("onAdError: [$error]")
                val err = AdmixesError.unknownError
                err.specificError = error?.message ?: ""
                err.specificErrorCode = error?.errorCode ?:-1
                onAdFailed(err)
            }

        }
        view.loadAd()
        // Each load replaces the stored view with the newest one.
        mBannerAd = view
    }

    private var mBannerAd: OguryBannerAdView? = null

    /**
     * `BANNER` maps to the 320x50 size; `MREC` and any other type map to 300x250, so an unexpected
     * type gets the MREC size instead of failing.
     */
    private fun getFormat(types: AdTypes): OguryBannerAdSize {
        return when (types) {
            AdTypes.BANNER -> OguryBannerAdSize.SMALL_BANNER_320x50
            AdTypes.MREC -> OguryBannerAdSize.MPU_300x250
            else -> {
                OguryBannerAdSize.MPU_300x250
            }
        }
    }

    override val adapterVersion: String get() {
        return "1.0.0"
    }

    override val sdkVersion: String get() {
        return "5.6.0"
    }
}
