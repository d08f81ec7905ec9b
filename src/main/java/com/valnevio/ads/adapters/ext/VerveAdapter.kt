/*
 * Connects the HyBid SDK to the AdMixes view-ad flow. initialize() sets the privacy flags, then
 * starts HyBid once per process, guarded by a flag in the companion object. loadViewAd() checks
 * the wrapper and starts a banner or MREC load, and the SDK callbacks report back to the listener.
 * showViewAd() later hands the listener whichever view field is set, so it only has something to
 * show after a load. decomission() clears the banner and MREC references.
 */
package com.valnevio.ads.adapters.ext

import android.app.Application
import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.BuildConfig
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.VerveAdDataWrapper

import java.util.concurrent.atomic.AtomicBoolean

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import net.pubnative.lite.sdk.views.HyBidBannerAdView
import net.pubnative.lite.sdk.views.HyBidMRectAdView
import net.pubnative.lite.sdk.views.PNAdView

internal class VerveAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    companion object {
        /**
         * The flag sits in the companion object, so it is shared by every VerveAdapter instance,
         * and HyBid setup runs once per process.
         */
        private var isInitialized: AtomicBoolean = AtomicBoolean(false)
    }

    /**
     * Holds the last wrapper given to loadViewAd so its zoneId can be read after the cast.
     */
    private var _dataWrapper: VerveAdDataWrapper? = null
    private var mMrect: HyBidMRectAdView? = null
    private var mBanner: HyBidBannerAdView? = null
    private var mInterstitial: HyBidInterstitialAd? = null
    /**
     * Empty container that is set only after an interstitial reports ready; showViewAd checks it
     * last.
     */
    private var mInterstitialAdView: FrameLayout? = null

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        // A missing appId falls back to a non-empty literal, so the empty check below fails only
        // when the config holds an explicitly empty value.
        val appId = config["appId"] ?: "VERVE_APP_ID_PLACEHOLDER"
        if (appId.isEmpty()) {
            AdmixesError.sdkInitializationFailed(sdkName = AdSdk.VERVE.title)
            callback.failedToInitialize()
            return
        }

        // A second adapter instance reports success at once without calling HyBid again.
        if (isInitialized.get()) {
            callback.initialized()
            return
        }

        try {
            // COPPA and the US privacy string are applied before HyBid.initialize, so they are in
            // place when the SDK starts.
            HyBid.setCoppaEnabled(sdk.config.ageRestricted)
            val manager = HyBid.getUserDataManager()
            if (sdk.config.doNotSell) {
                // This string is set only when doNotSell is true; otherwise the manager is left
                // untouched.
                manager.setIABUSPrivacyString("1NYN")
            }

            HyBid.initialize(appId, sdk.context.applicationContext as Application)
            HyBid.setTestMode(BuildConfig.DEBUG)

            // The flag is set only after initialize returns without throwing. An exception leaves
            // it false, so a later call tries again.
            isInitialized.set(true)

            callback.initialized()
        } catch (e: Exception) {
            Timber.e(e, "Verve failed to initialize")
            callback.failedToInitialize()
        }
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        ctx: ComponentActivity?,
        additionalViewBinders: Array<NativeAdViewBinderBase>?
    ) {
        _dataWrapper = dataWrapper as VerveAdDataWrapper?

        if (ctx == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        // An empty zone id is rejected before any SDK view is created, so no banner or MREC field
        // is set.
        if (_dataWrapper!!.zoneId == "") {
            listener.onAdViewLoadFailed(AdmixesError.verveZoneIdError)
            return
        }

        try {
            // Only BANNER and MREC start a load. Every other type, interstitial included, gets
            // unsupportedFormat with the type name.
            when (dataWrapper.type) {
                AdTypes.BANNER -> this.loadBannerAd(
                    ctx,
                    _dataWrapper!!.zoneId,
                    listener
                )

                AdTypes.MREC -> this.loadMrectAd(ctx, _dataWrapper!!.zoneId, listener)
                else -> listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
            }
        } catch (e: Exception) {
            // This only catches exceptions thrown while the view is built or the load starts.
            // Asynchronous failures arrive through the SDK listener instead.
            Timber.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    /**
     * After this, showViewAd finds no banner or MREC and reports nothingToRender, unless the
     * interstitial container was set.
     */
    override fun decomission() {
        super.decomission()
        mBanner = null
        mMrect = null
    }

    /**
     * The view is stored in mBanner before loading, so showViewAd can return it after onAdLoaded.
     * A load failure copies the throwable's message into the error, and a click is forwarded.
     * Impressions are only logged.
     */
    private fun loadBannerAd(ctx: ComponentActivity, zoneId: String, listener: IViewAdapterListener) {
        mBanner = HyBidBannerAdView(ctx)
        mBanner!!.load(zoneId, object : PNAdView.Listener {
            override fun onAdLoaded() {
                Timber.d("Verve onAdLoaded")
                listener.onAdViewLoaded()
            }

            override fun onAdLoadFailed(e: Throwable) {
                Timber.d("Verve onAdLoadFailed")
                val errorMsg = AdmixesError.verveBannerAdNotLoaded
                // The throwable may have no message, so an empty string is used in its place.
                errorMsg.specificError = e.message ?: ""

                listener.onAdViewLoadFailed(errorMsg)
            }

            override fun onAdImpression() {
                Timber.d("Verve onAdImpression")
            }

            override fun onAdClick() {
                Timber.d("Verve onAdClick")
                listener.onAdViewClicked()
            }
        })
    }

    /**
     * Works the same way as loadBannerAd but with an MRect view kept in mMrect. Failures are
     * reported with the same banner error.
     */
    private fun loadMrectAd(ctx: ComponentActivity, zoneId: String, listener: IViewAdapterListener) {
        mMrect = HyBidMRectAdView(ctx)
        mMrect!!.load(zoneId, object : PNAdView.Listener {
            override fun onAdLoaded() {
                Timber.d("Verve onAdLoaded")
                listener.onAdViewLoaded()
            }

            override fun onAdLoadFailed(e: Throwable) {
                Timber.d("Verve onAdLoadFailed")
                val errorMsg = AdmixesError.verveBannerAdNotLoaded
                errorMsg.specificError = e.message ?: ""

                listener.onAdViewLoadFailed(errorMsg)
            }

            override fun onAdImpression() {
                Timber.d("Verve onAdImpression")
            }

            override fun onAdClick() {
                Timber.d("Verve onAdClick")
                listener.onAdViewClicked()
            }
        })
    }

    /**
     * The interstitial is built with its listener, then load() starts the request. On load, if the
     * ad is ready, an empty FrameLayout is stored and the interstitial is shown at once.
     * onAdViewLoaded fires whether or not the ad was ready. Impression, click and dismiss events
     * are ignored.
     */
    private fun loadInterstitialAd(ctx: ComponentActivity, zoneId: String, listener: IViewAdapterListener) {
        mInterstitial = HyBidInterstitialAd(ctx, zoneId, object : HyBidInterstitialAd.Listener {
            override fun onInterstitialLoaded() {
                if (mInterstitial!!.isReady) {
                    mInterstitialAdView = FrameLayout(ctx)
                    mInterstitial!!.show()
                }

                listener.onAdViewLoaded()
            }

            override fun onInterstitialLoadFailed(e: Throwable) {
                val errorMsg = AdmixesError.verveInterstitialAdNotLoaded
                errorMsg.specificError = e.message ?: ""

                listener.onAdViewLoadFailed(errorMsg)
            }

            override fun onInterstitialImpression() {

            }

            override fun onInterstitialClick() {

            }

            override fun onInterstitialDismissed() {

            }
        })

        // start loading the ad
        mInterstitial!!.load()
    }

    /**
     * The first non-null field wins, in order: banner, MREC, interstitial container. For example,
     * if a banner load and then an MREC load both ran on one instance, both fields are set and the
     * banner is returned.
     */
    override fun showViewAd(ctx: ComponentActivity?, listener: IViewAdapterListener) {
        if (mBanner != null) {
            listener.onAdViewReady(mBanner!!)
            listener.onAdViewDisplayed()
        } else if (mMrect != null) {
            listener.onAdViewReady(mMrect!!)
            listener.onAdViewDisplayed()
        } else if (mInterstitialAdView != null) {
            listener.onAdViewReady(mInterstitialAdView!!)
            listener.onAdViewDisplayed()
        } else {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    /**
     * Both versions are fixed strings returned as they stand and are not read from the SDK.
     */
    override val adapterVersion: String
        get() = "1.0.0"
    override val sdkVersion: String
        get() = "2.18.1"
}
