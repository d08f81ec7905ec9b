/*
 * Bridges the host ad SDK's view-ad contract to IronSource LevelPlay for banner, interstitial and
 * rewarded formats. initialize only records the app id, user id and privacy metadata. The
 * IronSource SDK itself is started lazily by initIronSourceSdk on the first load, which needs an
 * activity. loadViewAd validates input, forwards activity resume and pause, and routes by ad type.
 * showViewAd later presents the first thing it finds among a banner layout, a ready interstitial
 * and an available rewarded video. Two LevelPlay listener objects forward IronSource events to
 * whichever IViewAdapterListener was last stored for that format, and the companion holds the app
 * id and both start-up flags for every instance.
 */
package com.valnevio.ads.adapters.ext

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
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
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdPartnersInfo

class IronSourceAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    override val adapterVersion: String
        get() = "1.0.0"
    override val sdkVersion: String
        get() = "7.3.0.1"
    private var _dataWrapper: IronSourceAdDataWrapper? = null
    /**
     * Per-format targets for IronSource events. The LevelPlay listeners below read these when an
     * event fires, so the most recent load or show call for a format decides who hears its
     * callbacks.
     */
    private var iVARewardedListener: IViewAdapterListener? = null
    private var iVAInterstitialListener: IViewAdapterListener? = null
    /**
     * Current banner view. While it is non-null, showViewAd treats the adapter as holding a banner
     * and picks it ahead of any interstitial or rewarded ad.
     */
    private var bannerLayout: IronSourceBannerLayout? = null
    /**
     * Stores the target and re-registers this adapter's rewarded listener object with IronSource,
     * whose listener setters are global, so later rewarded events reach this adapter.
     */
    private fun setIVARewardedListener(iVARewardedListener: IViewAdapterListener?) {
        this.iVARewardedListener = iVARewardedListener
        IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener)
    }

    private fun setIVAInterstitialListener(iVAInterstitialListener: IViewAdapterListener?) {
        this.iVAInterstitialListener = iVAInterstitialListener
        IronSource.setLevelPlayInterstitialListener(interstitialListener)
    }

    /**
     * Reads appId from config and applies user and privacy settings. It does not call
     * IronSource.init; that waits for the first load, because init needs an activity.
     */
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        appId = config["appId"]
        // A null or empty appId fails at once and records nothing.
        if (appId.isNullOrEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.IRONSOURCE.title)
                .tap {
                    callback.failedToInitialize()
                }
            return
        }
        AdPartnersInfo.setIronSourceAppId(appId = appId)
        // The flag lives in the companion, so after the first success another call only
        // republishes the app id and reports success without reapplying the user id or metadata.
        if (isInitialized.get()) {
            callback.initialized()
            return
        }
        IronSource.setUserId(sdk.userUuid())
        // Privacy flags are passed as strings, for example doNotSell true becomes "true".
        IronSource.setMetaData("do_not_sell", sdk.config.doNotSell.toString())
        IronSource.setMetaData("is_child_directed", sdk.config.ageRestricted.toString())
        // This flag only marks the settings step as done. The IronSource SDK start is tracked
        // separately by isSDKInitialized.
        isInitialized.set(true)
        callback.initialized()
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?,
    ) {
        // The cast sits before the try block, so a wrapper of any other type throws
        // ClassCastException to the caller instead of producing a listener error.
        _dataWrapper = (dataWrapper as IronSourceAdDataWrapper)
        if (activity == null) {
            listener.onAdViewLoadFailed(
                AdmixesError.activityNull,
            )
            return
        }
        /*
         * Validate Configuration
         */
        if (dataWrapper.adUnit == "") {
            listener.onAdViewLoadFailed(
                AdmixesError.adUnitError,
            )
            return
        }
        // The observer captures this activity and forwards its resume and pause to IronSource,
        // which expects these lifecycle events from the host activity.
        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    IronSource.onResume(activity)
                }

                override fun onPause(owner: LifecycleOwner) {
                    IronSource.onPause(activity)
                }
            },
        )
        try {
            when (dataWrapper.type) {
                // Native ads are rejected here because only banner, interstitial and rewarded are
                // wired to IronSource.
                AdTypes.NATIVE -> {
                    listener.onAdViewLoadFailed(
                        AdmixesError.unsupportedFormat(dataWrapper.type.name),
                    )
                }

                AdTypes.INTERSTITIAL -> {
                    // Lock-screen placements are refused for interstitials before any IronSource
                    // call; the rewarded branch below applies the same rule.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(
                            AdmixesError.ironSourceInterstitialNotSupported,
                        )
                        return
                    }
                    loadInterstitialAd(listener, activity)
                }

                AdTypes.REWARDED -> {
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(
                            AdmixesError.ironSourceRewardedNotSupported,
                        )
                        return
                    }
                    loadRewardedAd(listener, activity)
                }

                else -> {
                    // Every other type, for example BANNER, MREC or LARGE, is loaded as a banner
                    // layout sized by getFormat.
                    loadBannerAd(dataWrapper as IronSourceAdDataWrapper, listener, activity)
                }
            }
        } catch (e: Exception) {
            // Only synchronous exceptions from routing or IronSource calls become unknownError.
            // Failures reported later through IronSource callbacks do not pass through here.
            Timber.e(e)
            listener.onAdViewLoadFailed(
                AdmixesError.unknownError,
            )
        }
    }

    override fun showViewAd(
        activity: ComponentActivity?,
        listener: IViewAdapterListener,
    ) {
        // Priority order is banner, then interstitial, then rewarded. With none present, the
        // caller gets nothingToRender.
        if (bannerLayout != null) {
            // The banner is handed over as the view to attach and reported displayed at once, with
            // no IronSource show callback involved.
            listener.onAdViewReady(bannerLayout)
            listener.onAdViewDisplayed()
        } else if (IronSource.isInterstitialReady()) {
            // The listener is re-pointed before showing so that show, click, close and failure
            // events reach this caller.
            setIVAInterstitialListener(listener)
            IronSource.showInterstitial()
        } else if (IronSource.isRewardedVideoAvailable()) {
            setIVARewardedListener(listener)
            IronSource.showRewardedVideo()
        } else {
            listener.onAdViewPrepareFailed(
                AdmixesError.nothingToRender,
            )
        }
    }

    override fun decomission() {
        super.decomission()
        if (bannerLayout == null || !bannerLayout!!.isDestroyed) {
            IronSource.destroyBanner(bannerLayout)
            bannerLayout = null
        }
    }

    /**
     * Shared rewarded callback object. It is registered globally and forwards each event to
     * iVARewardedListener, doing nothing while that is null.
     */
    private val rewardedListener: LevelPlayRewardedVideoManualListener = object : LevelPlayRewardedVideoManualListener {
        override fun onAdOpened(adInfo: AdInfo) {
        }

        // Completion is reported by onAdRewarded, which may come before or after the close.
        override fun onAdClosed(adInfo: AdInfo) {
        }

        override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
            iVARewardedListener?.onAdViewClicked()
        }

        // Reports completion to the listener last set for rewarded. The placement and reward
        // details are not passed on.
        override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
            Timber.tag("Lifecycle").d("Rewarded Ad Completed: $iVARewardedListener")
            iVARewardedListener?.onAdCompleted()
        }

        // The IronSource error detail is dropped here, unlike in onAdShowFailed.
        override fun onAdLoadFailed(e: IronSourceError?) {
            iVARewardedListener?.onAdViewLoadFailed(
                AdmixesError.rewardedAdLoadFailed,
            )
        }

        override fun onAdReady(adInfo: AdInfo?) {
            iVARewardedListener?.onAdViewLoaded()
        }

        override fun onAdShowFailed(
            error: IronSourceError,
            adInfo: AdInfo,
        ) {
            // Copies IronSource's message and code onto the returned error so callers see the
            // network's reason.
            iVARewardedListener?.onAdViewDisplayFailed(
                AdmixesError.rewardedAdShowFailed.also {
                    it.specificError = error.errorMessage
                    it.specificErrorCode = error.errorCode
                },
            )
        }
    }

    /**
     * Shared interstitial callback object that forwards to iVAInterstitialListener in the same
     * way.
     */
    private val interstitialListener: LevelPlayInterstitialListener = object : LevelPlayInterstitialListener {
        override fun onAdOpened(adInfo: AdInfo) {
        }

        override fun onAdShowSucceeded(adInfo: AdInfo) {
        }

        override fun onAdClicked(adInfo: AdInfo) {
            iVAInterstitialListener?.onAdViewClicked()
        }

        override fun onAdReady(adInfo: AdInfo) {
            iVAInterstitialListener?.onAdViewLoaded()
        }

        override fun onAdLoadFailed(error: IronSourceError) {
            iVAInterstitialListener?.onAdViewLoadFailed(
                AdmixesError.interstitialAdLoadFailed,
            )
        }

        override fun onAdShowFailed(
            error: IronSourceError,
            adInfo: AdInfo,
        ) {
            iVAInterstitialListener?.onAdViewDisplayFailed(
                AdmixesError.interstitialAdShowFailed.also {
                    it.specificError = error.errorMessage
                    it.specificErrorCode = error.errorCode
                },
            )
        }

        // For interstitials, closing counts as completion. Rewarded ads signal completion through
        // onAdRewarded instead.
        override fun onAdClosed(adInfo: AdInfo) {
            iVAInterstitialListener?.onAdCompleted()
        }
    }

    /**
     * Keeps IronSource's user id in step with the host SDK after initialize has set the first one.
     */
    override fun updateUserId(uuid: String) {
        super.updateUserId(uuid)
        IronSource.setUserId(uuid)
    }

    /**
     * If a rewarded ad is already available, this reports loaded at once with no init or load.
     * Otherwise it loads once the SDK is up, and the result arrives through rewardedListener.
     */
    private fun loadRewardedAd(listener: IViewAdapterListener, activity: ComponentActivity?) {
        setIVARewardedListener(listener)
        if (IronSource.isRewardedVideoAvailable()) {
            listener.onAdViewLoaded()
            return
        }
        initIronSourceSdk(activity) { IronSource.loadRewardedVideo() }
    }

    /**
     * Same flow as loadRewardedAd, using the interstitial readiness check and
     * interstitialListener.
     */
    private fun loadInterstitialAd(listener: IViewAdapterListener, activity: ComponentActivity?) {
        setIVAInterstitialListener(listener)
        if (IronSource.isInterstitialReady()) {
            listener.onAdViewLoaded()
            return
        }
        initIronSourceSdk(activity) { IronSource.loadInterstitial() }
    }

    private fun loadBannerAd(
        wrapper: IronSourceAdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity,
    ) {
        initIronSourceSdk(activity) {
            // A fresh listener per load captures this call's listener, so banner events go
            // straight to it instead of through the stored fields.
            val levelPlayBannerListener =
                object : LevelPlayBannerListener {
                    override fun onAdLoaded(adInfo: AdInfo?) {
                        Timber.d("onAdLoaded")
                        listener.onAdViewLoaded()
                    }

                    override fun onAdLoadFailed(error: IronSourceError?) {
                        Timber.d("onAdLoadFailed $error")
                        listener.onAdViewLoadFailed(
                            AdmixesError.adNotLoaded.also {
                                // A null error still yields a usable error: an empty message and
                                // code -1.
                                it.specificError = error?.errorMessage ?: ""
                                it.specificErrorCode = error?.errorCode ?: -1
                            },
                        )
                    }

                    override fun onAdClicked(adInfo: AdInfo?) {
                        listener.onAdViewClicked()
                    }

                    override fun onAdLeftApplication(adInfo: AdInfo?) {
                        Timber.d("onAdLeftApplication $adInfo")
                    }

                    override fun onAdScreenPresented(adInfo: AdInfo?) {
                        Timber.d("onAdScreenPresented $adInfo")
                    }

                    override fun onAdScreenDismissed(adInfo: AdInfo?) {
                        Timber.d("onAdScreenDismissed $adInfo")
                    }
                }
            // Unless the held layout is already destroyed, it is torn down and replaced by a new
            // one created for this activity with the size from getFormat.
            if (bannerLayout == null || !bannerLayout!!.isDestroyed) {
                IronSource.destroyBanner(bannerLayout)
                bannerLayout =
                    IronSource.createBanner(activity, getFormat(wrapper.type))
            }
            // loadBanner passes the wrapper's adUnit as the placement, and results come back
            // through the listener set just before.
            bannerLayout?.tap {
                it.levelPlayBannerListener = levelPlayBannerListener
                IronSource.loadBanner(it, wrapper.adUnit)
            }
        }
    }

    /**
     * Runs function at once if IronSource has started. Otherwise it starts IronSource for banner,
     * interstitial and rewarded units and runs function from the init completion callback.
     */
    private fun initIronSourceSdk(
        activity: ComponentActivity?,
        function: () -> Unit,
    ) {
        if (isSDKInitialized.get()) {
            function()
            return
        }

        // With a null activity before start-up, neither init nor function runs. loadViewAd returns
        // early on a null activity, so its paths always pass one.
        activity?.tap {
            // Both listeners are registered before init, so load results for either format reach
            // the stored targets.
            IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener)
            IronSource.setLevelPlayInterstitialListener(interstitialListener)
            IronSource.init(
                activity,
                appId,
                {
                    // The flag is set only after IronSource reports completion, and then the
                    // deferred load runs.
                    isSDKInitialized.set(true)
                    function()
                },
                IronSource.AD_UNIT.BANNER,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO,
            )
        }
    }

    /**
     * Maps ad types to IronSource sizes: MREC becomes RECTANGLE, BANNER becomes BANNER, LARGE
     * becomes LARGE, and any other type falls back to SMART.
     */
    private fun getFormat(types: AdTypes): ISBannerSize {
        return when (types) {
            AdTypes.MREC ->
                ISBannerSize.RECTANGLE

            AdTypes.BANNER ->
                ISBannerSize.BANNER

            AdTypes.LARGE ->
                ISBannerSize.LARGE

            else ->
                ISBannerSize.SMART
        }
    }

    /**
     * Process-wide state shared by all adapter instances.
     */
    companion object {
        private var appId: String? = null
        /**
         * Set by initialize once user and privacy settings are applied.
         */
        private var isInitialized = AtomicBoolean(false)
        /**
         * Set only from the IronSource.init completion callback in initIronSourceSdk.
         */
        private var isSDKInitialized = AtomicBoolean(false)
    }
}
