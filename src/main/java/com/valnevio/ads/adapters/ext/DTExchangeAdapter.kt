/*
 * Adapts the Inneractive ad SDK to the Admixes adapter contract so that interstitial, rewarded,
 * banner and MREC ads can be loaded and later shown. initialize sets up the SDK once per process,
 * guarded by a flag shared by every instance. loadViewAd checks its input and hands off to one of
 * three load helpers, each of which creates a new ad spot and stores it in a field. showViewAd
 * then takes the first of those fields whose spot is ready and routes its display events to the
 * listener. decomission destroys whatever spots are held, so the expected order is initialize,
 * then loadViewAd, then showViewAd.
 */
package com.valnevio.ads.adapters.ext

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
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
import com.valnevio.ads.models.wrappers.DTExchangeAdDataWrapper
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import java.util.concurrent.atomic.AtomicBoolean

class DTExchangeAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    companion object {
        /**
         * Lives in the companion, so it is shared by all adapter instances; once it is set, later
         * initialize calls report success at once without reading config again.
         */
        private val isInitialized = AtomicBoolean(false)
    }

    /**
     * Each spot is replaced on every load of its type and is read by showViewAd to decide what to
     * render.
     */
    private var interstitialSpot: InneractiveAdSpot? = null
    private var rewardedSpot: InneractiveAdSpot? = null
    private var bannerSpot: InneractiveAdSpot? = null
    /**
     * Holds the wrapper from the last loadViewAd call after it is cast to the DT Exchange type.
     */
    private var _dataWrapper: DTExchangeAdDataWrapper? = null

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()){
            callback.initialized()
            return
        }

        // The app id must be under the "fyberAppId" key; if the key is absent, the SDK is not
        // touched and the failure path runs.
        val appId = config["fyberAppId"]
        if (appId != null) {
            InneractiveAdManager.initialize(sdk.context, appId)
            // Consent and user id are pushed right after initialize, so the SDK has them before
            // any spot requests an ad.
            InneractiveAdManager.setGdprConsent(sdk.config.hasUserConsent)
            InneractiveAdManager.setUserId(sdk.userUuid())
            isInitialized.set(true)
            callback.initialized()
        } else {
            AdmixesError.sdkInitializationFailed(sdkName = AdSdk.DT_EXCHANGE.title)
            callback.failedToInitialize()
        }
    }

    override val adapterVersion: String get() = "1.0.0"

    override val sdkVersion: String get() = "7.8.4"

    /**
     * The spots are destroyed and then nulled, so a later showViewAd finds nothing ready and
     * reports nothingToRender.
     */
    override fun decomission() {
        super.decomission()
        interstitialSpot?.destroy()
        rewardedSpot?.destroy()
        bannerSpot?.destroy()

        interstitialSpot = null
        rewardedSpot = null
        bannerSpot = null
    }
    /**
     * Forwards the new id to the SDK before the base class records it.
     */
    override fun updateUserId(uuid: String) {
        InneractiveAdManager.setUserId(uuid)
        super.updateUserId(uuid)
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?
    ) {
        // This cast sits outside the try block, so any other wrapper type throws a
        // ClassCastException to the caller instead of reaching the listener.
        _dataWrapper = dataWrapper as DTExchangeAdDataWrapper

        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        // An empty ad unit is rejected before any spot is created, so the previous spots stay as
        // they were.
        if (_dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        // Exceptions thrown while building or requesting a spot become unknownError, with the
        // exception message (or an empty string) as its detail.
        try {
            when (dataWrapper.type) {
                AdTypes.INTERSTITIAL -> {
                    // Full-screen ads are refused on the lock screen, and a type-specific error is
                    // reported.
                    if (dataWrapper.isLockScreen){
                        listener.onAdViewLoadFailed(AdmixesError.dtExchangeInterstitialNotSupported)
                        return
                    }
                    loadInterstitialAd(_dataWrapper!!.adUnit, listener)
                }

                AdTypes.REWARDED -> {
                    if (dataWrapper.isLockScreen){
                        listener.onAdViewLoadFailed(AdmixesError.dtExchangeRewardedNotSupported)
                        return
                    }
                    loadRewardedAd(_dataWrapper!!.adUnit, listener)
                }

                // Banner and MREC share one loader and one spot field, so loading one replaces the
                // other.
                AdTypes.BANNER, AdTypes.MREC -> {
                    loadBannerAd(_dataWrapper!!.adUnit, listener)
                }

                else -> listener.onAdViewLoadFailed(AdmixesError.dtExchangeNotSupportedType)
            }
        } catch (e: Exception) {
            Timber.e(e)
            val error = AdmixesError.unknownError
            error.specificError = e.message ?: ""
            listener.onAdViewLoadFailed(error)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // Spots are tried in the order interstitial, rewarded, banner, and the first ready one
        // is used. With a null activity every branch is skipped and nothingToRender is reported.
        if (interstitialSpot?.isReady == true && activity != null) {
            // Re-checks readiness through the nullable field before casting its controller.
            if (interstitialSpot?.isReady == true) {
                // The cast matches the controller that loadInterstitialAd attached, so only spots
                // built there are expected here.
                val controller = interstitialSpot?.selectedUnitController as InneractiveFullscreenUnitController?
                controller?.eventsListener = object : InneractiveFullscreenAdEventsListener {
                    override fun onAdImpression(adSpot: InneractiveAdSpot?) {
                        listener.onAdViewDisplayed()
                    }

                    override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                        listener.onAdViewClicked()
                    }

                    override fun onAdEnteredErrorState(
                        adSpot: InneractiveAdSpot?,
                        adDisplayError: InneractiveUnitController.AdDisplayError?
                    ) {
                        val error = AdmixesError.dtExchangeInterstitialFailedToShow
                        error.specificError = adDisplayError.toString()
                        listener.onAdViewDisplayFailed(error)
                    }

                    override fun onAdDismissed(adSpot: InneractiveAdSpot?) {
                        // For interstitials, dismissal alone counts as completion; no reward is
                        // involved.
                        listener.onAdCompleted()
                    }

                    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {}

                    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {}
                }
                controller?.show(activity)
            }
        } else if (rewardedSpot?.isReady == true && activity != null) {
            if (rewardedSpot?.isReady == true) {
                // Local to this show call and captured by both listeners, so every show starts
                // with no reward.
                var rewardEarned = false
                val controller = rewardedSpot?.selectedUnitController as InneractiveFullscreenUnitController?
                controller?.eventsListener = object : InneractiveFullscreenAdEventsListener {
                    override fun onAdImpression(adSpot: InneractiveAdSpot?) {
                        listener.onAdViewDisplayed()
                    }

                    override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                        listener.onAdViewClicked()
                    }

                    override fun onAdEnteredErrorState(adSpot:  InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
                        val _error = AdmixesError.dtExchangeRewardedFailedToShow
                        _error.specificError = error.toString()
                        listener.onAdViewDisplayFailed(_error)
                    }

                    override fun onAdDismissed(adSpot: InneractiveAdSpot?) {
                        // If the user closes the ad before the reward callback fires, rewardEarned
                        // is still false and no onAdCompleted is sent; for example, closing after
                        // 5 seconds of a 30-second video gives dismissal with no completion.
                        if (rewardEarned) {
                            listener.onAdCompleted()
                        }
                    }

                    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {}

                    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {}
                }
                // The reward callback records the reward, and onAdDismissed above then reports
                // onAdCompleted once.
                controller?.setRewardedListener {
                    rewardEarned = true
                }
                controller?.show(activity)
            }
        } else if (bannerSpot?.isReady == true && activity != null) {
            if (bannerSpot?.isReady == true) {
                val controller = bannerSpot?.selectedUnitController as InneractiveAdViewUnitController?
                val banner = FrameLayout(activity)
                controller?.eventsListener = object : InneractiveAdViewEventsListener {
                    // Impressions are ignored for banners, because display is reported right after
                    // binding below.
                    override fun onAdImpression(adSpot: InneractiveAdSpot?) {}

                    override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                        listener.onAdViewClicked()
                    }

                    override fun onAdEnteredErrorState(adSpot:InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
                        val _error = AdmixesError.dtExchangeBannerFailedToShow
                        _error.specificError = error.toString()
                        listener.onAdViewDisplayFailed(_error)
                    }

                    override fun onAdExpanded(adSpot: InneractiveAdSpot?) {}

                    override fun onAdCollapsed(adSpot: InneractiveAdSpot?) {}

                    override fun onAdResized(adSpot: InneractiveAdSpot?) {}

                    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {}

                    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {}
                }
                controller?.bindView(banner)
                listener.onAdViewReady(banner)
                // Displayed is reported as soon as the view is handed over, not when the SDK
                // records an impression.
                listener.onAdViewDisplayed()
            }
        } else {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    private fun loadInterstitialAd(adUnit: String, listener: IViewAdapterListener) {
        // A new spot from the shared manager replaces the field; the earlier interstitial spot is
        // not destroyed here.
        interstitialSpot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveFullscreenUnitController()
        // The video content controller lets the full-screen unit play video creatives.
        controller.addContentController(InneractiveFullscreenVideoContentController())
        interstitialSpot?.addUnitController(controller)
        interstitialSpot?.requestAd(InneractiveAdRequest(adUnit))
        interstitialSpot?.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                // The listener learns only that the load succeeded; the ad is shown later through
                // showViewAd reading interstitialSpot.
                listener.onAdViewLoaded()
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, error: InneractiveErrorCode?) {
                val _error = AdmixesError.dtExchangeInterstitialFailedToLoad
                // The SDK error code's string form becomes the detail text, and a null code gives
                // "null".
                _error.specificError = error.toString()
                listener.onAdViewLoadFailed(_error)
            }
        })
    }

    private fun loadRewardedAd(adUnit: String, listener: IViewAdapterListener) {
        // Same flow as loadInterstitialAd, but it fills rewardedSpot and reports the rewarded
        // error constants.
        rewardedSpot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveFullscreenUnitController()
        controller.addContentController(InneractiveFullscreenVideoContentController())
        rewardedSpot?.addUnitController(controller)
        rewardedSpot?.requestAd(InneractiveAdRequest(adUnit))
        rewardedSpot?.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                listener.onAdViewLoaded()
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, error: InneractiveErrorCode?) {
                val _error = AdmixesError.dtExchangeRewardedFailedToLoad
                _error.specificError = error.toString()
                listener.onAdViewLoadFailed(_error)
            }
        })
    }

    private fun loadBannerAd(adUnit: String, listener: IViewAdapterListener){
        bannerSpot = InneractiveAdSpotManager.get().createSpot()
        // Banners use an ad-view unit controller with no content controller, which matches the
        // InneractiveAdViewUnitController cast in showViewAd.
        val controller = InneractiveAdViewUnitController()
        bannerSpot?.addUnitController(controller)
        bannerSpot?.requestAd(InneractiveAdRequest(adUnit))
        bannerSpot?.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                listener.onAdViewLoaded()
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, error: InneractiveErrorCode?) {
                val _error = AdmixesError.dtExchangeBannerFailedToLoad
                // As with the full-screen loaders, the error code's string form becomes the detail
                // of the banner load error.
                _error.specificError = error.toString()
                listener.onAdViewLoadFailed(_error)
            }
        })
    }
}
