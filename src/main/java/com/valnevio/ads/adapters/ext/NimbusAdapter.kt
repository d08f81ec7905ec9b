/*
 * Connects the Nimbus ad SDK to the AdmixesAdsSDK view-adapter contract for banner, interstitial
 * and rewarded video ads. The expected order of calls is initialize, then loadViewAd, then
 * showViewAd. initialize starts Nimbus from the config's keys. loadViewAd checks its inputs and
 * dispatches on the ad type to one of three loaders. Each loader creates a fresh FrameLayout,
 * clears the other two containers and asks the shared NimbusAdManager to render into it, reporting
 * load, click and error events to the listener. showViewAd then hands whichever container the
 * latest load created to the listener.
 */
package com.valnevio.ads.adapters.ext

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valtator.Nimbus
import com.valtator.NimbusAdManager
import com.valtator.NimbusError
import com.valtator.openrtb.request.Format
import com.valtator.render.AdController
import com.valtator.render.AdEvent
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.NimbusAdDataWrapper
import java.util.concurrent.atomic.AtomicBoolean

class NimbusAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter
{
    // Wrapper from the most recent loadViewAd call, cast to the Nimbus-specific type so its unit
    // position and banner size can be read.
    private var _dataWrapper: NimbusAdDataWrapper? = null
    // Render targets, one per ad type. Each loader sets its own container and nulls the other two,
    // so after any load at most one of them is non-null.
    private var mInterstitial: FrameLayout? = null
    private var mBanner: FrameLayout? = null
    private var mRewarded: FrameLayout? = null

    override val adapterVersion: String get()
    {
        return "1.0.0"
    }

    override val sdkVersion: String get()
    {
        return "2.1.0"
    }

    // One manager instance serves every load made through this adapter.
    private val nimbusAdManager: NimbusAdManager = NimbusAdManager()

    // Missing keys fall back to non-empty defaults, so the emptiness check fails only when config
    // maps apiKey or publisherKey to an empty string; for example, {"publisherKey": ""} leads to
    // failedToInitialize.
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization)
    {
        val apiKey = config["apiKey"] ?: "YOUR_NIMBUS_API_KEY"
        val publisherKey = config["publisherKey"] ?: "dev-sdk"
        if (publisherKey.isNotEmpty() && apiKey.isNotEmpty())
        {
            Nimbus.initialize(this.sdk.context, publisherKey, apiKey)
            Nimbus.testMode = true
            // Nimbus log output is routed through Timber so it appears with the SDK's own
            // logging.
            Nimbus.addLogger { level, message -> Timber.Forest.log(level, message) }
            // The early return keeps failedToInitialize from also firing after a successful start.
            callback.initialized()
            return
        }
        callback.failedToInitialize()
    }

    // Maps a size name from the wrapper to a Nimbus Format; "MREC" and any unrecognised name, such
    // as "FOO", both resolve to BANNER_300_250.
    private fun getBannerSize(size: String): Format
    {
        return when (size)
        {
            "BANNER_300_250" -> Format.BANNER_300_250
            "BANNER_320_50" -> Format.BANNER_320_50
            "HALF_SCREEN" -> Format.HALF_SCREEN
            "LEADERBOARD" -> Format.LEADERBOARD
            "INTERSTITIAL_LAND" -> Format.INTERSTITIAL_LAND
            "INTERSTITIAL_PORT" -> Format.INTERSTITIAL_PORT
            "LETTERBOX" -> Format.LETTERBOX
            "MREC" -> Format.Companion.BANNER_300_250 // treat a MREC banner as a 300x250 banner.
            else -> Format.BANNER_300_250
        }
    }

    // Failures found before a request is made are reported through listener.onAdViewLoadFailed and
    // end the call. NATIVE is rejected with the type's name, and types other than the four listed
    // fall through without any listener callback.
    override fun loadViewAd(dataWrapper: AdDataWrapper, listener: IViewAdapterListener, activity: ComponentActivity?, adViews: Array<NativeAdViewBinderBase>?)
    {
        this._dataWrapper = dataWrapper as NimbusAdDataWrapper?
        if (activity == null)
        {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // An empty unit position is rejected because every Nimbus request below is built from it.
        if(_dataWrapper!!.dynamicUnitPosition == "")
        {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        // Only exceptions thrown synchronously while building a request or starting showAd land
        // here, logged and reported as unknownError. Failures Nimbus reports later arrive through
        // the listener's onError instead.
        try
        {
            when (dataWrapper.type)
            {
                AdTypes.BANNER -> loadBannerAd(activity, _dataWrapper!!.dynamicUnitPosition, _dataWrapper!!.bannerSize, listener)
                AdTypes.INTERSTITIAL -> loadInterstatialsAd(activity, _dataWrapper!!.dynamicUnitPosition, listener)
                AdTypes.REWARDED -> loadRewardedVideo(activity, _dataWrapper!!.dynamicUnitPosition, listener)
                AdTypes.NATIVE -> listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
                else  ->
                {
                }
            }
        }
        catch (e: java.lang.Exception)
        {
            Timber.Forest.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    // Creates a new interstitial container on each call, replacing any earlier one, and clears the
    // banner and rewarded containers so showViewAd picks this one.
    private fun loadInterstatialsAd(activity: ComponentActivity, dynamicUnitPosition: String, listener: IViewAdapterListener)
    {
        val request = NimbusRequest.forInterstitialAd(dynamicUnitPosition)
        mInterstitial = FrameLayout(activity)
        mBanner = null
        mRewarded = null
        // onAdResponse only logs. onAdRendered registers a controller listener that forwards just
        // CLICKED events and ignores controller errors, then reports the ad as loaded.
        nimbusAdManager.showAd(request, mInterstitial!!, object : NimbusAdManager.Listener
        {
            override fun onAdResponse(response: NimbusResponse)
            {
                Timber.Forest.d("Nimbus onAdResponse")
            }

            override fun onAdRendered(controller: AdController)
            {
                Timber.Forest.d("Nimbus onAdRendered")
                controller.listeners().add(object : AdController.Listener
                {
                    override fun onError(error: NimbusError)
                    {
                    }
                    override fun onAdEvent(event: AdEvent)
                    {
                        if (event === AdEvent.CLICKED)
                        {
                            Timber.Forest.d("Nimbus onAdClicked")
                            listener.onAdViewClicked()
                        }
                    }
                })
                listener.onAdViewLoaded()
            }

            // Copies Nimbus's message, or an empty string when it is null, and the ordinal of its
            // error type into the interstitial error before reporting the failure.
            override fun onError(nimbusError: NimbusError)
            {
                Timber.Forest.e(nimbusError, "Nimbus error loading interstatial ad")
                val error = AdmixesError.nimbusErrorLoadingInterstitialAd
                error.specificError = nimbusError.message ?: ""
                error.specificErrorCode = nimbusError.errorType.ordinal
                listener.onAdViewLoadFailed(error)
            }
        })
    }

    // Same flow as the interstitial loader, except that the request also carries the Format
    // resolved by getBannerSize, for example Format.LEADERBOARD for "LEADERBOARD".
    private fun loadBannerAd(activity: ComponentActivity, dynamicUnitPosition: String, bannerSize: String, listener: IViewAdapterListener)
    {
        val request = NimbusRequest.forBannerAd(dynamicUnitPosition, getBannerSize(bannerSize))
        mBanner = FrameLayout(activity)
        mInterstitial = null
        mRewarded = null
        nimbusAdManager.showAd(request, mBanner!!, object : NimbusAdManager.Listener
        {
            override fun onAdResponse(response: NimbusResponse)
            {
                Timber.Forest.d("Nimbus onAdResponse")
            }

            override fun onAdRendered(controller: AdController)
            {
                Timber.Forest.d("Nimbus onAdRendered")
                controller.listeners().add(object : AdController.Listener
                {
                    override fun onError(error: NimbusError)
                    {
                    }

                    override fun onAdEvent(event: AdEvent)
                    {
                        if (event === AdEvent.CLICKED)
                        {
                            Timber.Forest.d("Nimbus onAdClicked")
                            listener.onAdViewClicked()
                        }
                    }
                })
                listener.onAdViewLoaded()
            }

            // Banner failures carry the Nimbus message and error-type ordinal in
            // nimbusErrorLoadingBannerAd.
            override fun onError(nimbusError: NimbusError)
            {
                Timber.Forest.e(nimbusError, "Nimbus error loading banner ad")
                val error = AdmixesError.nimbusErrorLoadingBannerAd
                error.specificError = nimbusError.message ?: ""
                error.specificErrorCode = nimbusError.errorType.ordinal
                listener.onAdViewLoadFailed(error)
            }
        })
    }

    // Same flow as the interstitial loader, but with a rewarded-video request and the mRewarded
    // container.
    private fun loadRewardedVideo(activity: ComponentActivity, dynamicUnitPosition: String, listener: IViewAdapterListener)
    {
        val request = NimbusRequest.forRewardedVideo(dynamicUnitPosition)
        mRewarded = FrameLayout(activity)
        mInterstitial = null
        mBanner = null
        nimbusAdManager.showAd(request, mRewarded!!, object : NimbusAdManager.Listener
        {
            override fun onAdResponse(response: NimbusResponse)
            {
                Timber.Forest.d("Nimbus onAdResponse")
            }

            override fun onAdRendered(controller: AdController)
            {
                Timber.Forest.d("Nimbus onAdRendered")
                controller.listeners().add(object : AdController.Listener
                {
                    override fun onError(error: NimbusError)
                    {
                    }

                    override fun onAdEvent(event: AdEvent)
                    {
                        if (event === AdEvent.CLICKED)
                        {
                            Timber.Forest.d("Nimbus onAdClicked")
                            listener.onAdViewClicked()
                        }
                    }
                })
                listener.onAdViewLoaded()
            }

            // Rewarded failures carry the Nimbus message and error-type ordinal in
            // nimbusErrorLoadingRewardedVideoAd.
            override fun onError(nimbusError: NimbusError)
            {
                Timber.Forest.e(nimbusError, "Nimbus error loading rewarded viewo ad")
                val error = AdmixesError.nimbusErrorLoadingRewardedVideoAd
                error.specificError = nimbusError.message ?: ""
                error.specificErrorCode = nimbusError.errorType.ordinal
                listener.onAdViewLoadFailed(error)
            }
        })
    }

    // The activity argument is not used. A container is stored as soon as a loader runs, not when
    // Nimbus finishes rendering.
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener)
    {
        // Containers are checked in the fixed order interstitial, banner, rewarded. The first
        // non-null one is passed to onAdViewReady, and onAdViewDisplayed follows it. Each load
        // clears the containers of the other types, so only the latest load's container is set.
        if (mInterstitial != null)
        {
            listener.onAdViewReady(mInterstitial!!)
            listener.onAdViewDisplayed()
        }
        else if (mBanner != null)
        {
            listener.onAdViewReady(mBanner!!)
            listener.onAdViewDisplayed()
        }
        else if (mRewarded != null)
        {
            listener.onAdViewReady(mRewarded!!)
            listener.onAdViewDisplayed()
        }
        else
        {
            // Reached only when no load has run on this adapter, since every loader leaves one
            // container set.
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    companion object
    {
        private var isInitialized = AtomicBoolean(false)
    }
}
