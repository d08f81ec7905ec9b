/*
 * Bridges the Unity Ads SDK into the adapter contract. initialize starts Unity once per process
 * using the unityGameId from config, loadViewAd dispatches by ad type to interstitial, rewarded or
 * banner/MREC loading, and showViewAd presents whatever was loaded. Successful full-screen loads
 * store Unity's placement id in interstitialPlacementId or rewardedPlacementId, and banner loads
 * store a BannerView; showViewAd checks them in that order, so initialize and loadViewAd must run
 * before showViewAd. Banner callbacks reach the caller through bannerIVAWrapper, whose listener is
 * set at load and again at show, and decomission clears the placements and destroys the banner.
 */
package com.valnevio.ads.adapters.ext

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.BuildConfig
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IVAWrapper
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.UnityAdDataWrapper
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.util.concurrent.atomic.AtomicBoolean

internal class UnityAdapter(sdk: AdmixesAdsSDK): AdMixesAdapterBase(sdk), ViewAdapter {

    companion object {
        /**
         * Kept in the companion, so it is shared by every UnityAdapter instance: once any instance
         * initializes successfully, later initialize calls report success at once without calling
         * Unity, while a failure resets it to false so a later call tries again.
         */
        public var isInitialized: AtomicBoolean = AtomicBoolean(false)
    }

    private var _dataWrapper: UnityAdDataWrapper? = null
    private var interstitialPlacementId: String? = null
    private var rewardedPlacementId: String? = null
    private var bannerView: BannerView? = null
    /**
     * The BannerView listener built in loadBannerAd reads bannerIVAWrapper.listener when each
     * callback fires, so reassigning it in showViewAd sends later banner clicks to the show-time
     * listener.
     */
    private var bannerIVAWrapper: IVAWrapper = IVAWrapper()

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()) {
            callback.initialized()
            return
        }
        // Unity test mode follows the DEBUG flag of this library's build.
        val testMode = BuildConfig.DEBUG

        // Without a unityGameId entry the run branch reports failure at once and Unity is never
        // started.
        config["unityGameId"]
            ?.let {
                UnityAds.initialize(sdk.context, it, testMode, object : IUnityAdsInitializationListener {
                    override fun onInitializationComplete() {
                        isInitialized.set(true)
                        callback.initialized()
                    }

                    override fun onInitializationFailed(
                        error: UnityAds.UnityAdsInitializationError?,
                        message: String?
                    ) {
                        isInitialized.set(false)
                        callback.failedToInitialize()
                    }
                })
            } ?: run {
                AdmixesError.sdkInitializationFailed(AdSdk.UNITY.title)
                callback.failedToInitialize()
            }
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?
    ) {
        // The cast sits before the try block, so a wrapper for another network throws
        // ClassCastException to the caller instead of becoming unknownError.
        _dataWrapper = dataWrapper as UnityAdDataWrapper

        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        // Only an exactly empty ad unit is rejected here; any other string is passed to Unity.
        if (_dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        try {
            when (dataWrapper.type) {
                AdTypes.INTERSTITIAL -> {
                    // Lock-screen requests fail immediately for interstitial and rewarded, while
                    // the banner and MREC branches ignore isLockScreen.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.unityInterstitialNotSupported)
                    } else {
                        loadInterstitialAd(_dataWrapper!!.adUnit, listener)
                    }
                }
                AdTypes.REWARDED -> {
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.unityRewardedNotSupported)
                    } else {
                        loadRewardedAd(_dataWrapper!!.adUnit, listener)
                    }
                }
                // Banner uses 320x50 and MREC 300x250; the two branches differ only in that size
                // and in the error reported if loading fails.
                AdTypes.BANNER -> {
                    loadBannerAd(
                        _dataWrapper!!.adUnit,
                        listener,
                        UnityBannerSize(320, 50),
                        activity,
                        AdmixesError.unityBannerFailedToLoad
                    )
                }
                AdTypes.MREC -> {
                    loadBannerAd(
                        _dataWrapper!!.adUnit,
                        listener,
                        UnityBannerSize(300, 250),
                        activity,
                        AdmixesError.unityMRECFailedToLoad
                    )
                }
                else -> {
                    listener.onAdViewLoadFailed(AdmixesError.unityNotSupportedType)
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by the load helpers land here, reported as
            // unknownError with the exception message or an empty string; failures Unity delivers
            // later arrive through the load callbacks instead.
            Timber.e(e)
            listener.onAdViewLoadFailed(
                AdmixesError.unknownError.apply {
                    specificError = e.message.orEmpty()
                }
            )
        }
    }

    override fun showViewAd(
        activity: ComponentActivity?,
        listener: IViewAdapterListener
    ) {
        // Stages run in the order interstitial, rewarded, banner. Each let yields null when
        // activity is null, so with a null activity control falls through to the next stage and
        // finally reaches the banner branch.
        interstitialPlacementId?.let {
            activity?.let {
                UnityAds.show(activity, interstitialPlacementId, object: IUnityAdsShowListener {
                    override fun onUnityAdsShowFailure(
                        placementId: String?,
                        error: UnityAds.UnityAdsShowError?,
                        message: String?
                    ) {
                        listener.onAdViewDisplayFailed(AdmixesError.unityInterstitialFailedToShow)
                    }

                    override fun onUnityAdsShowStart(placementId: String?) {
                        listener.onAdViewDisplayed()
                    }

                    override fun onUnityAdsShowClick(placementId: String?) {
                        listener.onAdViewClicked()
                    }

                    override fun onUnityAdsShowComplete(
                        placementId: String?,
                        state: UnityAds.UnityAdsShowCompletionState?
                    ) {
                        // Interstitial completion is reported for any completion state Unity
                        // passes, skipped included.
                        listener.onAdCompleted()
                    }

                })
            }
        } ?: rewardedPlacementId?.let {
            activity?.let{
                UnityAds.show(activity, rewardedPlacementId, object: IUnityAdsShowListener {
                    override fun onUnityAdsShowFailure(
                        placementId: String?,
                        error: UnityAds.UnityAdsShowError?,
                        message: String?
                    ) {
                        listener.onAdViewDisplayFailed(AdmixesError.unityRewardedFailedToShow)
                    }

                    override fun onUnityAdsShowStart(placementId: String?) {
                        listener.onAdViewDisplayed()
                    }

                    override fun onUnityAdsShowClick(placementId: String?) {
                        listener.onAdViewClicked()
                    }

                    override fun onUnityAdsShowComplete(
                        placementId: String?,
                        state: UnityAds.UnityAdsShowCompletionState?
                    ) {
                        // Rewarded completion is reported only when Unity reports COMPLETED; a
                        // skipped view produces no onAdCompleted.
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            listener.onAdCompleted()
                        }
                    }

                })
            }
        } ?: run {
            // Reached when neither placement id is set (or activity is null); with no BannerView
            // stored there is nothing to hand over.
            if (bannerView == null) {
                listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
                return
            }
            // Replacing the listener before handing the view over routes later banner clicks to
            // this show-time listener rather than the load-time one.
            bannerIVAWrapper.listener = listener
            bannerIVAWrapper.listener?.onAdViewReady(bannerView)
            bannerIVAWrapper.listener?.onAdViewDisplayed()
        }
    }

    /**
     * With both placement ids and bannerView cleared, a later showViewAd goes straight to the
     * banner branch and fails with nothingToRender until loadViewAd runs again.
     */
    override fun decomission() {
        super.decomission()

        interstitialPlacementId = null
        rewardedPlacementId = null
        bannerView?.apply {
            destroy()
        }
        bannerView = null
    }

    private fun loadInterstitialAd(
        adUnit: String,
        listener: IViewAdapterListener
    ) {
        UnityAds.load(adUnit, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                // The id Unity reports as loaded is what showViewAd later checks to take the
                // interstitial path and passes to UnityAds.show.
                interstitialPlacementId = placementId
                listener.onAdViewLoaded()
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?
            ) {
                listener.onAdViewLoadFailed(
                    AdmixesError.unityInterstitialFailedToLoad.apply {
                        specificError = message ?: ""
                    }
                )
            }
        })
    }

    private fun loadRewardedAd(
        adUnit: String,
        listener: IViewAdapterListener
    ) {
        UnityAds.load(adUnit, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                // Stored for showViewAd, which reaches the rewarded path only when no interstitial
                // placement is set.
                rewardedPlacementId = placementId
                listener.onAdViewLoaded()
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?
            ) {
                listener.onAdViewLoadFailed(AdmixesError.unityRewardedFailedToLoad.apply {
                    specificError = message ?: ""
                })
            }
        })
    }

    private fun loadBannerAd(
        adUnit: String,
        listener: IViewAdapterListener,
        bannerSize: UnityBannerSize,
        activity: ComponentActivity,
        error: AdmixesError
    ) {
        bannerIVAWrapper.listener = listener
        // bannerView is assigned as soon as the view is built, before load finishes, so showViewAd
        // can find it while the request is still in flight.
        bannerView = BannerView(activity, adUnit, bannerSize).apply {
            setListener(object: BannerView.IListener {
                override fun onBannerLoaded(bannerView: BannerView?) {
                    bannerIVAWrapper.listener?.onAdViewLoaded()
                }

                override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
                    bannerIVAWrapper.listener?.onAdViewLoadFailed(
                        error.apply {
                            specificError = errorInfo?.errorMessage ?: ""
                        }
                    )
                }

                override fun onBannerClick(bannerView: BannerView?) {
                    bannerIVAWrapper.listener?.onAdViewClicked()
                }

                override fun onBannerLeftApplication(bannerView: BannerView?) {
                }
            })
        }
        // Starts the request; the outcome arrives only through the listener set above.
        bannerView?.load()
    }

    /**
     * Sdk version
     */
    override val sdkVersion: String
        get() = "4.7.0"

    /**
     * Adapter version
     */
    override val adapterVersion: String
        get() = "1.0.0"
}
