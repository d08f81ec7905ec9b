/*
 * Loads and shows Vungle ads for the ad SDK. initialize starts the Vungle SDK once and passes its
 * answer to every caller that arrived while it was starting. loadViewAd checks the activity and ad
 * unit, then routes by ad type: loadFullScreenAd records the placement id when its load succeeds,
 * and loadBannerAd keeps the banner view when its load succeeds. showViewAd plays the recorded
 * full-screen placement if there is one, and otherwise hands over the loaded banner. The loading
 * flags live in VungleAdapterHelper rather than in the instance, and decomission clears both ads,
 * so a later showViewAd reports nothing to render.
 */
package com.valnevio.ads.adapters.ext

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.helpers.VungleAdapterHelper
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IVAWrapper
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.VungleDataWrapper
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

/**
 * Adapter for Liftoff Vungle, built by name (ClassChecker.Adapters.VungleAdapterClass). Banners and
 * MRECs are views handed to the container; interstitial and rewarded ads are played by the SDK.
 */
internal class VungleAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    override val adapterVersion: String
        get() = "1.0.0"
    override val sdkVersion: String
        get() = "6.12.1"

    private var _dataWrapper: VungleDataWrapper? = null
    /**
     * Set only when a full-screen load succeeds. While it is set, showViewAd plays this placement
     * and never reaches the banner path.
     */
    private var fullScreenPlacementId: String? = null
    /**
     * Set when a banner load succeeds; decomission destroys it and sets it back to null.
     */
    private var banner: VungleBanner? = null
    /**
     * The banner callbacks are created once per load and read their listener from here, so a later
     * change of listener reaches them.
     */
    private val bannerIVAWrapper = IVAWrapper()

    companion object {
        // Kept in the companion object, so it is shared by every VungleAdapter. It also serves as
        // the lock that guards the isInitializing flag.
        private val pendingInitCallbacks = mutableListOf<IAdSDKInitialization>()
    }

    /**
     * Clears the flag and empties the list under one lock, then returns a copy. The callbacks
     * therefore run outside the lock, and a caller that arrives afterwards is not left waiting on
     * an init that has already answered.
     */
    private fun takePendingInitCallbacks(): List<IAdSDKInitialization> = synchronized(pendingInitCallbacks) {
        VungleAdapterHelper.isInitializing.set(false)
        pendingInitCallbacks.toList().also { pendingInitCallbacks.clear() }
    }

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        // Once Vungle is up, callers are answered at once and never join the pending list.
        if (Vungle.isInitialized()) {
            callback.initialized()
            return
        }
        val appId = config["appId"]
        // Both a missing key and an empty string fail before any SDK call is made.
        if (appId.isNullOrEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.VUNGLE.title)
            callback.failedToInitialize()
            return
        }
        // Only one start runs at a time; the flag is cleared by its answer, which every waiting caller receives.
        synchronized(pendingInitCallbacks) {
            pendingInitCallbacks.add(callback)
            // getAndSet returns the earlier value. For example, adapter A adds its callback and
            // flips the flag from false to true, so A goes on to call Vungle.init. Adapter B then
            // adds its callback, sees true and returns. onSuccess later answers both A and B.
            if (VungleAdapterHelper.isInitializing.getAndSet(true)) return
        }
        Vungle.init(appId, sdk.context, object : InitCallback {
            override fun onSuccess() {
                takePendingInitCallbacks().forEach { it.initialized() }
            }

            override fun onError(exception: VungleException?) {
                takePendingInitCallbacks().forEach { it.failedToInitialize() }
            }

            // Auto-cached ads are not used, so this callback does nothing.
            override fun onAutoCacheAdAvailable(placementId: String?) {}
        })
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?
    ) {
        // The wrapper must be a VungleDataWrapper. The cast sits outside the try, so any other
        // wrapper type throws to the caller and never reaches the listener.
        _dataWrapper = dataWrapper as VungleDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // Only the empty string is refused here.
        if (dataWrapper.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        // Exceptions thrown at once by the SDK calls become unknownError carrying the exception's
        // message. Failures reported later arrive through the load callbacks instead.
        try {
            when (dataWrapper.type) {
                AdTypes.INTERSTITIAL, AdTypes.REWARDED -> {
                    // Full-screen ads are refused on the lock screen, like the other networks'.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
                    } else {
                        loadFullScreenAd(dataWrapper.adUnit, dataWrapper.type, listener)
                    }
                }
                // Banners and MRECs share one loader and differ only in the size passed to
                // BannerAdConfig.
                AdTypes.BANNER -> loadBannerAd(dataWrapper.adUnit, AdConfig.AdSize.BANNER, listener)
                AdTypes.MREC -> loadBannerAd(dataWrapper.adUnit, AdConfig.AdSize.VUNGLE_MREC, listener)
                else -> listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
            }
        } catch (e: Exception) {
            Timber.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError.apply { specificError = e.message.orEmpty() })
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        fullScreenPlacementId?.let { placementId ->
            if (!Vungle.canPlayAd(placementId)) {
                listener.onAdViewPrepareFailed(AdmixesError.vungleInterstitialCannotPlay)
                return
            }
            // Mapping of play callbacks: the one-argument onAdEnd means completed, onAdClick means
            // clicked, onAdViewed means displayed, and onError means display failed. The
            // three-argument onAdEnd and the reward callback do nothing.
            Vungle.playAd(placementId, AdConfig(), object : PlayAdCallback {
                override fun creativeId(creativeId: String?) {}
                override fun onAdStart(id: String?) {}
                override fun onAdEnd(id: String?, completed: Boolean, isCTAClicked: Boolean) {}
                override fun onAdEnd(id: String?) {
                    listener.onAdCompleted()
                }
                override fun onAdClick(id: String?) {
                    listener.onAdViewClicked()
                }
                override fun onAdRewarded(id: String?) {}
                override fun onAdLeftApplication(id: String?) {}
                override fun onError(id: String?, exception: VungleException?) {
                    listener.onAdViewDisplayFailed(AdmixesError.vungleInterstitialPlayAdError.apply {
                        specificError = exception?.localizedMessage.orEmpty()
                    })
                }
                override fun onAdViewed(id: String?) {
                    listener.onAdViewDisplayed()
                }
            })
            // Returns so that a banner held at the same time is not also shown.
            return
        }
        val view = banner
        if (view == null) {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
            return
        }
        // Later banner clicks go to the listener used for display.
        bannerIVAWrapper.listener = listener
        // The banner is already loaded, so ready and displayed are reported one after the other.
        listener.onAdViewReady(view)
        listener.onAdViewDisplayed()
    }

    /**
     * Runs the base cleanup first, then drops both ads. It resets bannerLoading so that a banner
     * load that never answered does not block every later banner load.
     */
    override fun decomission() {
        super.decomission()
        fullScreenPlacementId = null
        banner?.destroyAd()
        banner = null
        VungleAdapterHelper.bannerLoading.set(false)
    }

    private fun loadFullScreenAd(placementId: String, type: AdTypes, listener: IViewAdapterListener) {
        // Rewarded loads fail with the rewarded error; every other type handed in here fails with
        // the interstitial error.
        val error = if (type == AdTypes.REWARDED) AdmixesError.vungleRewardedAdError else AdmixesError.vungleInterstitialAdLoadError
        // Both load answers clear this flag.
        VungleAdapterHelper.interstitialLoading.set(true)
        Vungle.loadAd(placementId, object : LoadAdCallback {
            override fun onAdLoad(id: String?) {
                VungleAdapterHelper.interstitialLoading.set(false)
                fullScreenPlacementId = placementId
                listener.onAdViewLoaded()
            }

            override fun onError(id: String?, exception: VungleException?) {
                VungleAdapterHelper.interstitialLoading.set(false)
                listener.onAdViewLoadFailed(error.apply { specificError = exception?.localizedMessage.orEmpty() })
            }
        })
    }

    /**
     * Banner load: the wrapper's listener receives the load answer, and the SDK's play callbacks
     * keep reporting clicks and display errors to whichever listener the wrapper holds later.
     */
    private fun loadBannerAd(placementId: String, size: AdConfig.AdSize, listener: IViewAdapterListener) {
        // The SDK holds one banner per placement, so a second load while one is loading is refused.
        if (VungleAdapterHelper.bannerLoading.getAndSet(true)) {
            listener.onAdViewLoadFailed(AdmixesError.vungleBannerAlreadyLoaded)
            return
        }
        // Set before loadBanner, so the load answer reaches this call's listener.
        bannerIVAWrapper.listener = listener
        val config = BannerAdConfig(size)
        Banners.loadBanner(placementId, config, object : LoadAdCallback {
            override fun onAdLoad(id: String?) {
                // The banner view is taken only after the load succeeds. Its click and error
                // callbacks go through the wrapper, so they reach the listener that showViewAd
                // sets later.
                banner = Banners.getBanner(placementId, config, object : PlayAdCallback {
                    override fun creativeId(creativeId: String?) {}
                    override fun onAdStart(id: String?) {}
                    override fun onAdEnd(id: String?, completed: Boolean, isCTAClicked: Boolean) {}
                    override fun onAdEnd(id: String?) {}
                    override fun onAdClick(id: String?) {
                        bannerIVAWrapper.listener?.onAdViewClicked()
                    }
                    override fun onAdRewarded(id: String?) {}
                    override fun onAdLeftApplication(id: String?) {}
                    override fun onError(id: String?, exception: VungleException?) {
                        bannerIVAWrapper.listener?.onAdViewDisplayFailed(AdmixesError.vungleAdFailedToDisplayed)
                    }
                    override fun onAdViewed(id: String?) {}
                })
                // Cleared before the listener is told, so a listener that starts a new banner load
                // at once is not refused.
                VungleAdapterHelper.bannerLoading.set(false)
                bannerIVAWrapper.listener?.onAdViewLoaded()
            }

            override fun onError(id: String?, exception: VungleException?) {
                // A failed load clears the flag too, so the next banner load can run.
                VungleAdapterHelper.bannerLoading.set(false)
                bannerIVAWrapper.listener?.onAdViewLoadFailed(AdmixesError.vungleBannerLoadAdError.apply {
                    specificError = exception?.localizedMessage.orEmpty()
                })
            }
        })
    }
}
