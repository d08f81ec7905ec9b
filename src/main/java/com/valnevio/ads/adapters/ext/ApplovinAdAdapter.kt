/*
 * Adapts the AppLovin MAX SDK to the ViewAdapter contract for interstitial, rewarded, native,
 * banner and MREC ads. initialize applies privacy flags and starts the SDK. loadViewAd stores the
 * data wrapper and re-runs initSdk, then buildAd picks a MAX format and creates the matching ad
 * object, whose listener turns SDK callbacks into IViewAdapterListener calls. showViewAd hands out
 * whichever ad object is set. Interstitial and rewarded loads are guarded by a 12-second timeout
 * on a background executor that the load callbacks cancel, and decomission releases the held ad
 * objects.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.helpers.AdSDKInitializationListener
import com.valnevio.ads.adapters.helpers.AppLovinHelper
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdkUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

const val ApplovinAdLoadingTimeOut = 12

@Suppress("LoggingSimilarMessage")
class ApplovinAdAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    /**
     * A single thread runs the load timeout, so the scheduled task, including its listener call
     * and decomission, runs on this thread.
     */
    private val backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the pending timeout for either an interstitial or a rewarded load. Only one is kept,
     * so scheduling a new one cancels the previous.
     */
    private var interstitialTimeoutFuture: ScheduledFuture<*>? = null

    /**
     * The privacy flags from sdk.config are set before initSdk so they are already applied when
     * the SDK starts. The config map itself is not read.
     */
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        AppLovinPrivacySettings.setHasUserConsent(sdk.config.hasUserConsent, sdk.context)
        AppLovinPrivacySettings.setDoNotSell(sdk.config.doNotSell, sdk.context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(sdk.config.ageRestricted, sdk.context)
        AppLovinHelper.initSdk(sdk, object : AdSDKInitializationListener {
            override fun onInitialized() {
                callback.initialized()
            }

            override fun onInitializeFailed() {
                callback.failedToInitialize()
            }
        })
    }

    /**
     * Assigned first thing in loadViewAd and read by buildAd, including its catch block. buildAd
     * is only reached after that assignment.
     */
    private lateinit var _dataWrapper: ApplovinAdDataWrapper

    /**
     * For rewarded ads, chooses between showing inside a returned container and the SDK's own
     * full-screen show.
     */
    private var isLockScreen = false

    /**
     * showViewAd checks these and _nativeAdView in the order interstitial, rewarded, native view,
     * banner, and renders the first one that is non-null.
     */
    private var _interstitialAd: MaxInterstitialAd? = null
    private var _nativeAdLoader: MaxNativeAdLoader? = null
    private var _rewardedAd: MaxRewardedAd? = null
    private var _bannerAdView: MaxAdView? = null

    /**
     * Set only by the native listener once a load succeeds with a view. decomission clears it.
     */
    internal var _nativeAdView: MaxNativeAdView? = null

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?
    ) {
        // The cast runs before any check, so a wrapper of another type throws ClassCastException
        // instead of reaching the listener.
        _dataWrapper = dataWrapper as ApplovinAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        if (_dataWrapper.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        isLockScreen = dataWrapper.isLockScreen
        Timber.Forest.d("loadViewAd")
        // Every load goes through initSdk, so buildAd runs only after the SDK reports itself
        // initialized. Ads are muted before each build, and an init failure ends the load with
        // unknownError.
        AppLovinHelper.initSdk(sdk, object : AdSDKInitializationListener {
            override fun onInitialized() {
                AppLovinHelper.muteAds(true)
                buildAd(activity, nativeAdViewBinders, listener)
            }

            override fun onInitializeFailed() {
                listener.onAdViewLoadFailed(AdmixesError.unknownError)
            }
        })
    }

    private fun buildAd(
        activity: ComponentActivity,
        bases: Array<NativeAdViewBinderBase>? = null,
        listener: IViewAdapterListener
    ) {
        try {
            Timber.Forest.d("buildAd")
            // getFormat maps unlisted ad types to MREC, so they take the banner branch below.
            val format = getFormat(_dataWrapper.type)
            if (format == MaxAdFormat.INTERSTITIAL) {
                Timber.Forest.d("interstitial")
                // Only interstitial and rewarded loads are timed. Native and banner loads have no
                // timeout.
                scheduleFutureForTimeout(listener)
                _interstitialAd = MaxInterstitialAd(_dataWrapper.adUnit, activity)
                _interstitialAd?.setExtraParameter("container_view_ads", "true")
                _interstitialAd?.setListener(createInterstitialListener(listener))
                _interstitialAd?.loadAd()
            } else if (format == MaxAdFormat.REWARDED) {
                Timber.Forest.d("rewarded")
                scheduleFutureForTimeout(listener)
                _rewardedAd = MaxRewardedAd.getInstance(_dataWrapper.adUnit, activity)
                _rewardedAd?.setExtraParameter("container_view_ads", "true")
                _rewardedAd?.setListener(createRewardedListener(listener))
                _rewardedAd?.loadAd()
            } else if (format == MaxAdFormat.NATIVE) {
                Timber.Forest.d("native")
                var viewBinder: SimpleViewBinder? = null
                // Takes the first SimpleViewBinder under the "arraySync" lock. String literals are
                // interned, so this lock is shared with every other block that synchronizes on the
                // same literal.
                if (!bases.isNullOrEmpty()) {
                    synchronized("arraySync") {
                        for (base in bases) {
                            if (base is SimpleViewBinder) {
                                viewBinder = base
                                break
                            }
                        }
                    }
                }
                _nativeAdLoader = MaxNativeAdLoader(_dataWrapper.adUnit, activity)
                // The binder's icon id is passed on so the listener can fill the icon itself after
                // loading.
                _nativeAdLoader?.setNativeAdListener(createNativeListener(listener, viewBinder?.iconImageId))
                // With a binder, the ad is rendered into a MaxNativeAdView built from the binder's
                // layout and view ids. Without one, loadAd() is called with no view, and a null
                // view in onNativeAdLoaded is reported as a failure.
                if (viewBinder != null) {
                    val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(viewBinder.nativeAdLayout)
                        .setBodyTextViewId(viewBinder.bodyTextId)
                        .setTitleTextViewId(viewBinder.titleId)
                        .setIconImageViewId(viewBinder.iconImageId)
                        .setOptionsContentViewGroupId(viewBinder.privacyViewGroupId)
                        .setCallToActionButtonId(viewBinder.ctaId)
                        .setAdvertiserTextViewId(viewBinder.advertiserTextId)
                        .build()
                    _nativeAdLoader?.loadAd(MaxNativeAdView(nativeAdViewBinder, activity))
                } else {
                    _nativeAdLoader?.loadAd()
                }
            } else {
                Timber.Forest.d("banner")
                // Covers BANNER, MREC and any type that getFormat maps to MREC. Auto refresh is
                // stopped so the view keeps the creative it loaded, and the height comes from
                // getLayoutParams.
                _bannerAdView = MaxAdView(_dataWrapper.adUnit, format, activity)
                _bannerAdView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                _bannerAdView?.stopAutoRefresh()
                _bannerAdView?.layoutParams = getLayoutParams(format, sdk.context)
                _bannerAdView?.setListener(createMrecListener(listener))
                _bannerAdView?.loadAd()
            }
        } catch (ex: Exception) {
            Timber.Forest.e(ex, "Failed loading " + _dataWrapper.networkName() + " ad")
            listener.onAdViewLoadFailed(AdmixesError.adapterLoadFailed.apply { specificError = ex.message ?: "" })
        }
    }

    /**
     * Only interstitial and rewarded need the activity and a ready ad. Their failures come through
     * onAdViewPrepareFailed, not onAdViewDisplayFailed.
     */
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        if (_interstitialAd != null) {
            if (activity == null) {
                listener.onAdViewPrepareFailed(AdmixesError.activityNull)
                return
            }
            if (_interstitialAd?.isReady == true) {
                Timber.Forest.d("onAdViewShown")
                // The interstitial is shown inside a new full-size FrameLayout bound to the
                // activity lifecycle, and the caller receives that container through
                // onAdViewReady.
                val viewGroup = FrameLayout(activity)
                viewGroup.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Swapping in a listener built for this call sends display, click and
                // display-failure callbacks to the show-time listener rather than the one used for
                // loading.
                _interstitialAd?.setListener(createInterstitialListener(listener))
                _interstitialAd?.showAd(viewGroup, activity.lifecycle)
                listener.onAdViewReady(viewGroup)
            } else {
                listener.onAdViewPrepareFailed(AdmixesError.applovinInterstitialNotReady)
            }
        } else if (_rewardedAd != null) {
            if (activity == null) {
                listener.onAdViewPrepareFailed(AdmixesError.activityNull)
                return
            }
            if (_rewardedAd?.isReady == true) {
                Timber.Forest.d("onAdViewShown")
                _rewardedAd?.setListener(createRewardedListener(listener))
                // On the lock screen the rewarded ad is shown inside a returned container, like
                // the interstitial. Otherwise the SDK shows it full screen and no view is handed
                // over.
                if (isLockScreen) {
                    val viewGroup = FrameLayout(activity)
                    viewGroup.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    _rewardedAd?.showAd(viewGroup, activity.lifecycle)
                    listener.onAdViewReady(viewGroup)
                } else {
                    _rewardedAd?.showAd()
                    // onAdViewDisplayed is reported from the SDK's onAdDisplayed.
                }
            } else {
                listener.onAdViewPrepareFailed(AdmixesError.applovinRewardedNotReady)
            }
        } else if (_nativeAdView != null) {
            // The native view is already rendered, so it is reported ready and displayed together.
            listener.onAdViewReady(_nativeAdView!!)
            listener.onAdViewDisplayed()
        } else if (_bannerAdView != null) {
            // The banner view reports displayed later, from onAdDisplayed in its listener.
            listener.onAdViewReady(_bannerAdView!!)
        } else {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    private fun createInterstitialListener(listener: IViewAdapterListener): MaxAdListener {
        return object : MaxAdListener {
            var retryLimit = 2
            /**
             * Load success cancels the pending timeout before reporting, as load failure does
             * below. A result that arrives in time therefore keeps the timeout from also reporting
             * a failure.
             */
            override fun onAdLoaded(ad: MaxAd) {
                Timber.Forest.d("onAdLoaded: $ad")
                cancelFutureForTimeout()
                listener.onAdViewLoaded()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Timber.Forest.d("Showing :" + ad.networkPlacement)
                listener.onAdViewDisplayed()
            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.Forest.d("Interstitial Hidden")
            }

            override fun onAdClicked(ad: MaxAd) {
                Timber.Forest.d("onAdClicked: $ad")
                listener.onAdViewClicked()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                cancelFutureForTimeout()
                Timber.Forest.d("LOAD FAILED " + error.waterfall)
                listener.onAdViewLoadFailed(AdmixesError.interstitialAdLoadFailed.apply { specificError = error.message })
            }

            /**
             * Error code -23 maps to canLoadAnotherInterstitial and every other code maps to
             * unknownError. Both carry the SDK message.
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Timber.Forest.d("Display failed :$error")
                listener.onAdViewDisplayFailed(
                    (if (error.code == -23) AdmixesError.canLoadAnotherInterstitial else AdmixesError.unknownError)
                        .apply { specificError = error.message }
                )
            }
        }
    }

    private fun createRewardedListener(listener: IViewAdapterListener): MaxRewardedAdListener {
        return object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Timber.Forest.d("onAdLoaded: $ad")
                cancelFutureForTimeout()
                listener.onAdViewLoaded()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Timber.Forest.d("Showing :" + ad.networkPlacement)
                listener.onAdViewDisplayed()
            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.Forest.d("Rewarded Hidden")
            }

            override fun onAdClicked(ad: MaxAd) {
                Timber.Forest.d("onAdClicked: $ad")
                listener.onAdViewClicked()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                cancelFutureForTimeout()
                Timber.Forest.d("LOAD FAILED " + error.waterfall)
                listener.onAdViewLoadFailed(AdmixesError.rewardedAdLoadFailed.apply { specificError = error.message ?: "" })
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Timber.Forest.d("Display failed :$error")
                listener.onAdViewDisplayFailed(
                    (if (error.code == -23) AdmixesError.canLoadAnotherRewarded else AdmixesError.unknownError)
                        .apply { specificError = error.message ?: "" }
                )
            }

            override fun onRewardedVideoStarted(ad: MaxAd) {
                Timber.Forest.d("onRewardedVideoStarted")
            }

            /**
             * The listener hears completion of the video as onAdCompleted. onUserRewarded only
             * logs.
             */
            override fun onRewardedVideoCompleted(ad: MaxAd) {
                listener.onAdCompleted()
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                Timber.Forest.d("onUserRewarded")
            }
        }
    }

    private fun createNativeListener(listener: IViewAdapterListener, imgId: Int?): MaxNativeAdListener {
        return object : MaxNativeAdListener() {
            /**
             * A load with no view is reported as nativeAdLoadFailed, since showViewAd needs a view
             * to hand out.
             */
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, native: MaxAd) {
                Timber.Forest.d(" native ad loaded, network: " + native.networkName)
                if (nativeAdView == null) {
                    listener.onAdViewLoadFailed(AdmixesError.nativeAdLoadFailed)
                    return
                }
                // When an icon id was given, the icon view is filled from the URI and then from
                // the drawable. If the ad has both, the drawable, set last, is what shows.
                imgId?.let {
                    val nativeAd = native.nativeAd
                    val img = nativeAdView.findViewById<ImageView>(it)
                    if (nativeAd?.icon?.uri != null) {
                        img?.setImageURI(nativeAd?.icon?.uri)
                    }
                    if (nativeAd?.icon?.drawable != null) {
                        img?.setImageDrawable(nativeAd?.icon?.drawable)
                    }
                }
                _nativeAdView = nativeAdView
                // The view gets full width and a 250 dp height, the same as an MREC.
                _nativeAdView?.layoutParams = getLayoutParams(MaxAdFormat.NATIVE, nativeAdView.context)
                listener.onAdViewLoaded()
            }

            /**
             * No timeout is armed for native loads, so unlike the full-screen listeners nothing is
             * cancelled here.
             */
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.Forest.d("LOAD FAILED " + error.waterfall)
                listener.onAdViewLoadFailed(AdmixesError.nativeAdLoadFailed.apply { specificError = "${error.message}, Code: ${error.code}" })
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                listener.onAdViewClicked()
            }
        }
    }

    private fun createMrecListener(listener: IViewAdapterListener): MaxAdViewAdListener {
        return object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                listener.onAdViewLoaded()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Timber.Forest.d("Showing :" + ad.networkPlacement)
                listener.onAdViewDisplayed()
            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.Forest.d("Hiding :" + ad.networkPlacement)
            }

            override fun onAdClicked(ad: MaxAd) {
                listener.onAdViewClicked()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.Forest.d("LOAD FAILED " + error.waterfall)
                listener.onAdViewLoadFailed(AdmixesError.bannerAdLoadFailed.apply { specificError = "${error.message}, Code: ${error.code}" })
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Timber.Forest.d("Display failed :$error")
                listener.onAdViewDisplayFailed(AdmixesError.bannerAdFailedToDisplay.apply { specificError = "${error.message}, Code: ${error.code}" })
            }

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        }
    }

    /**
     * MREC and NATIVE get full width and 250 dp, BANNER gets full width and 50 dp, and every other
     * format fills both dimensions. dp becomes pixels by screen density, so 250 dp is 500 px at
     * density 2.
     */
    internal fun getLayoutParams(format: MaxAdFormat, context: Context): FrameLayout.LayoutParams {
        return when (format) {
            MaxAdFormat.MREC -> {
                getMrecParams(context)
            }

            MaxAdFormat.NATIVE -> {
                getMrecParams(context)
            }

            MaxAdFormat.BANNER -> {
                getBannerParams(context)
            }

            else -> {
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }

    private fun getMrecParams(context: Context): FrameLayout.LayoutParams {
        val heightPx = AppLovinSdkUtils.dpToPx(context, 250)
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
    }

    private fun getBannerParams(context: Context): FrameLayout.LayoutParams {
        val heightPx = AppLovinSdkUtils.dpToPx(context, 50)
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
    }

    /**
     * Each of the five listed types maps to its MAX counterpart, and any other AdTypes value
     * becomes MREC.
     */
    private fun getFormat(types: AdTypes): MaxAdFormat {
        return when (types) {
            AdTypes.BANNER -> MaxAdFormat.BANNER
            AdTypes.INTERSTITIAL -> MaxAdFormat.INTERSTITIAL
            AdTypes.REWARDED -> MaxAdFormat.REWARDED
            AdTypes.MREC -> MaxAdFormat.MREC
            AdTypes.NATIVE -> MaxAdFormat.NATIVE
            else -> MaxAdFormat.MREC
        }
    }

    private fun cancelFutureForTimeout() {
        // Passing false lets a timeout task that has already started finish rather than
        // interrupting it. With no pending future this does nothing.
        interstitialTimeoutFuture?.cancel(false)
    }

    // Reports a load failure and tears the ad down if no load callback arrives within 12 seconds
    private fun scheduleFutureForTimeout(listener: IViewAdapterListener) {
        // Cancelling first keeps at most one timeout pending when loads are started back to back.
        cancelFutureForTimeout()
        interstitialTimeoutFuture = backgroundExecutor.schedule({
            Timber.Forest.d("LOAD INTERSTITIAL TIMEOUT")
            listener.onAdViewLoadFailed(AdmixesError.applovinTimeout)
            // The interstitial and rewarded listeners are detached before teardown so that a load
            // callback arriving after the timeout cannot report to the listener a second time.
            _interstitialAd?.setListener(null)
            _rewardedAd?.setListener(null)
            _rewardedAd = null
            // decomission then drops the interstitial, banner and native view as well, so after a
            // timeout showViewAd has nothing to render until the adapter is loaded again.
            decomission()
        }, 12, TimeUnit.SECONDS)
    }

    /**
     * Destroys the native loader, interstitial and banner through the SDK, and nulls the
     * interstitial, banner and native view references.
     */
    override fun decomission() {
        _nativeAdView = null

        _nativeAdLoader?.destroy()

        _interstitialAd?.destroy()
        _interstitialAd = null

        _bannerAdView?.destroy()
        _bannerAdView = null
    }

    override val sdkVersion: String get() {
        return "12.1.0"
    }

    override val adapterVersion: String get() {
        return "1.0.0"
    }
}
