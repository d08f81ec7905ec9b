/*
 * Connects the Meta Audience Network SDK to the mediation layer's view-adapter contract for
 * banner, MREC, large banner, native, native banner, interstitial and rewarded ads. A caller runs
 * initialize first. Then loadViewAd checks the request, registers a lifecycle observer and
 * dispatches by ad type to a load helper, which stores the new Meta ad object in a field. Later,
 * showViewAd picks whichever stored object qualifies and either shows it or hands back a built
 * view. Each format group has an IVAWrapper whose listener is set at load and again at show, and
 * the Meta listener objects forward SDK events to that listener. A companion map shared by all
 * instances records ad units whose native loads failed with error code 1001, and loads for those
 * units are refused for a minute.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IVAWrapper
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.MetaBannerViewBinder
import com.valnevio.ads.models.MetaViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.MetaAdDataWrapper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

/**
 * One instance keeps at most one stored ad object per format. A new load for the same format
 * overwrites the stored reference.
 */
internal class MetaAdapter(sdk : AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    override val adapterVersion = "1.1.0"
    override val sdkVersion = "6.16.0"

    companion object {
        // time during which load requests for an ad unit that returned no fill are rejected
        const val nativeAdTimeout = 60000
        /**
         * Monitor for the no-fill map and the binder lookups. It lives in the companion, so every
         * adapter instance locks the same object.
         */
        private val sync = "arraySync"
        /**
         * Maps an ad unit id to the SystemClock.uptimeMillis() reading of its latest native load
         * failure with code 1001. Entries are overwritten on later failures and never removed, so
         * an old entry simply stops blocking once it is older than nativeAdTimeout.
         */
        private val noFillAdUnitsCache = mutableMapOf<String, Long>()
    }

    //region views, binders and wrappers
    private var bannerView : AdView? = null
    /**
     * NativeAd and NativeBannerAd both report through nativeAdListener and nativeIVAWrapper, so
     * they share one listener slot.
     */
    private var nativeAd: NativeAd? = null
    private var nativeBannerAd: NativeBannerAd? = null
    /**
     * Captured during loadViewAd and read by inflateAndView at show time. The matching binder must
     * be set before a native ad is shown, or the non-null assertions throw.
     */
    private var _adViewBinder: MetaViewBinder? = null
    private var _bannerBinder: MetaBannerViewBinder? = null
    /**
     * Holds the most recent request. The load helpers read its ad unit, and
     * nativeAdListener.onError uses it to key the no-fill cache, so a newer load changes which
     * unit a late failure is recorded under.
     */
    private var _dataWrapper: MetaAdDataWrapper? = null

    /**
     * The SDK listeners read the wrapper's listener when an event fires, so whichever listener was
     * assigned last receives the callback.
     */
    private val bIVAWrapper = IVAWrapper()
    private val nativeIVAWrapper = IVAWrapper()
    private val iIVAWrapper = IVAWrapper()
    private val rvIVAWrapper = IVAWrapper()
    //endregion

    //region ad listeners
    private val bannerAdListener: AdListener = object : AdListener {
        // If the SDK supplies no error, the message falls back to an empty string and the code to
        // -1.
        override fun onError(p0: Ad?, p1: AdError?) {
            bIVAWrapper.listener?.onAdViewLoadFailed(
                AdmixesError.bannerAdLoadFailed.apply {
                    this.specificError = p1?.errorMessage ?: ""
                    this.specificErrorCode = p1?.errorCode ?: -1
                }
            )
        }

        override fun onAdLoaded(p0: Ad?) {
            bIVAWrapper.listener?.onAdViewLoaded()
        }

        override fun onAdClicked(p0: Ad?) {
            bIVAWrapper.listener?.onAdViewClicked()
        }

        // Banner impressions are not forwarded to the caller.
        override fun onLoggingImpression(p0: Ad?) {

        }
    }

    /**
     * Serves both native formats, so a failed native banner load can also record its ad unit in
     * the no-fill cache.
     */
    private val nativeAdListener: NativeAdListener = object : NativeAdListener {

        override fun onMediaDownloaded(p0: Ad?) {
            Timber.Forest.d("Native ad finished downloading all assets.")
        }

        override fun onError(p0: Ad?, p1: AdError?) {
            Timber.Forest.e("Native ad failed to load: ${p1?.errorMessage}")
            nativeIVAWrapper.listener?.onAdViewLoadFailed(
                AdmixesError.nativeAdLoadFailed.apply {
                    this.specificError = p1?.errorMessage ?: ""
                    this.specificErrorCode = p1?.errorCode ?: -1
                }
            )
            // Only code 1001 is recorded, stamped with the current uptime under the shared lock.
            // For example, a failure at uptime 100000 makes loadViewAd reject that unit up to
            // uptime 160000.
            if(p1?.errorCode == 1001 && _dataWrapper != null) {
                synchronized(sync) {
                    noFillAdUnitsCache[_dataWrapper!!.adUnit] = SystemClock.uptimeMillis()
                }
            }
        }

        override fun onAdLoaded(p0: Ad?) {
            Timber.Forest.d("Native ad is loaded and ready to be displayed!")
            nativeIVAWrapper.listener?.onAdViewLoaded()
        }

        override fun onAdClicked(p0: Ad?) {
            Timber.Forest.d("Native ad clicked!")
            nativeIVAWrapper.listener?.onAdViewClicked()
        }

        // For native formats, onAdViewDisplayed is reported when the SDK logs the impression, not
        // when showViewAd returns the view.
        override fun onLoggingImpression(p0: Ad?) {
            Timber.Forest.d("Native ad impression logged!")
            nativeIVAWrapper.listener?.onAdViewDisplayed()
        }
    }

    /**
     * Display is reported by onInterstitialDisplayed and dismissal maps to onAdCompleted. The
     * impression callback only writes to the log.
     */
    private val interstitialAdListener = object : InterstitialAdListener {

        override fun onInterstitialDisplayed(p0: Ad?) {
            Timber.Forest.e("Interstitial ad displayed.")
            iIVAWrapper.listener?.onAdViewDisplayed()
        }

        override fun onInterstitialDismissed(p0: Ad?) {
            Timber.Forest.e("Interstitial ad dismissed.")
            iIVAWrapper.listener?.onAdCompleted()
        }

        // AdError is non-nullable in this callback, so no fallback values are needed.
        override fun onError(p0: Ad?, p1: AdError) {
            Timber.Forest.e("Interstitial ad failed to load: ${p1.errorMessage}")
            iIVAWrapper.listener?.onAdViewLoadFailed(
                AdmixesError.rewardedAdLoadFailed.apply {
                    specificError = p1.errorMessage
                    specificErrorCode = p1.errorCode
                }
            )
        }

        override fun onAdLoaded(p0: Ad?) {
            Timber.Forest.d("Interstitial ad is loaded and ready to be displayed!")
            iIVAWrapper.listener?.onAdViewLoaded()
        }

        override fun onAdClicked(p0: Ad?) {
            Timber.Forest.d("Interstitial ad clicked!")
            iIVAWrapper.listener?.onAdViewClicked()
        }

        override fun onLoggingImpression(p0: Ad?) {
            Timber.Forest.d("Interstitial ad impression logged!")
        }
    }


    private val rewardedVideoAdListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onError(p0: Ad?, error: AdError) {
            rvIVAWrapper.listener?.onAdViewLoadFailed(
                AdmixesError.rewardedAdLoadFailed.apply {
                    specificError = error.errorMessage
                    specificErrorCode = error.errorCode
                }
            )
            Timber.Forest.e("Rewarded video ad failed to load: ${error.errorMessage}")
        }

        override fun onAdLoaded(p0: Ad?) {
            Timber.Forest.d("Rewarded video ad is loaded and ready to be displayed!")
            rvIVAWrapper.listener?.onAdViewLoaded()
        }

        override fun onAdClicked(p0: Ad?) {
            Timber.Forest.d("Rewarded video ad clicked!")
            rvIVAWrapper.listener?.onAdViewClicked()
        }

        override fun onLoggingImpression(p0: Ad?) {
            Timber.Forest.d("Rewarded video ad impression logged!")
        }

        // Set when the video plays to the end and cleared on close. onAdCompleted therefore fires
        // at most once per completed viewing and never for a video closed early.
        private var rewardEarned = false

        override fun onRewardedVideoCompleted() {
            Timber.Forest.d("Rewarded video completed!")
            // Rewarded Video View Complete - the video has been played to the end.
            rewardEarned = true
        }

        // Nulling rewardedVideoAd makes the next loadRewarded build a fresh ad and makes
        // showViewAd skip the rewarded branch until then.
        override fun onRewardedVideoClosed() {
            Timber.Forest.d("Rewarded video ad closed!")
            // The Rewarded Video ad was closed; completion is reported only if the video completed.
            rewardedVideoAd = null
            if (rewardEarned) {
                rewardEarned = false
                rvIVAWrapper.listener?.onAdCompleted()
            }
        }
    }
//endregion

    //region adapter inits
    private var interstitialAd: InterstitialAd? = null
    private var rewardedVideoAd: RewardedVideoAd? = null
    //endregion

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {

        // If the SDK is already initialized, success is reported synchronously. Otherwise the
        // result arrives later through the init listener.
        if (!AudienceNetworkAds.isInitialized(sdk.context)) {
            // Selects the SDK's callback mode for integration errors before initialization starts.
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
            AudienceNetworkAds
                .buildInitSettings(sdk.context)
                .withInitListener { initResult ->
                    if(initResult.isSuccess) {
                        callback.initialized()
                    } else {
                        callback.failedToInitialize()
                    }
                }
                .initialize()
        } else {
            callback.initialized()
        }
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?
        ) {
        // The cast sits outside the try block, so a wrapper of another type throws
        // ClassCastException to the caller instead of being reported as unknownError.
        _dataWrapper = dataWrapper as MetaAdDataWrapper
        if(activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // An empty ad unit fails before the timeout check and before any SDK object is created.
        if(_dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        // Rejects while the stored stamp is within nativeAdTimeout of now. With stamp 100000 and
        // now 150000, 100000 >= 90000 holds and the load is refused; at now 170000, 100000 >=
        // 110000 is false and the load proceeds. The check runs for every format, although only
        // native failures add entries.
        if(noFillAdUnitsCache.containsKey(_dataWrapper!!.adUnit)
            && noFillAdUnitsCache[_dataWrapper!!.adUnit]!! >= SystemClock.uptimeMillis() - nativeAdTimeout) {
            listener.onAdViewLoadFailed(AdmixesError.nativeAdLoadIsOnTimeout)
            return
        }

        // A new observer is added on every load, so a destroyed activity calls decomission once
        // per observer. Later calls find the fields already null and skip them.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                decomission()
            }
        })

        // Exceptions thrown synchronously by SDK constructors or loadAd become unknownError.
        // Asynchronous load failures arrive through the listeners instead.
        try {
            when(_dataWrapper!!.type) {
                // BANNER maps to the 50-high banner, MREC to the 250-high rectangle and LARGE to
                // the 90-high banner.
                AdTypes.BANNER -> {
                    loadBanner(AdSize.BANNER_HEIGHT_50, listener, activity)
                }
                AdTypes.MREC -> {
                    loadBanner(AdSize.RECTANGLE_HEIGHT_250, listener, activity)
                }
                AdTypes.LARGE -> {
                    loadBanner(AdSize.BANNER_HEIGHT_90, listener, activity)
                }
                AdTypes.NATIVE -> {
                    // Takes the first element of bases that is a MetaViewBinder. A null array or
                    // one with no match fails the request before any SDK call.
                    val binder = synchronized(sync) {
                        bases?.firstOrNull { it is MetaViewBinder }
                    } as? MetaViewBinder
                    if(binder == null) {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                        return
                    }
                    _adViewBinder = binder
                    loadNative(listener)
                }
                AdTypes.REWARDED -> {
                    // For the full-screen formats, lock-screen requests are refused before any SDK
                    // object is created.
                    if(dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.metaInterstitialNotSupported)
                        return
                    }
                    loadRewarded(listener)
                }
                AdTypes.INTERSTITIAL -> {
                    if(dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.metaRewardedNotSupported)
                        return
                    }
                    loadInterstitial(listener)
                }
                AdTypes.NATIVE_BANNER -> {
                    val binder = synchronized(sync) {
                        bases?.firstOrNull { it is MetaBannerViewBinder }
                    } as? MetaBannerViewBinder
                    if(binder == null) {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                        return
                    }
                    _bannerBinder = binder
                    loadNativeBanner(listener)
                }
                else -> {
                    listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
                }
            }
        }
        catch (e: Exception) {
            Timber.Forest.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    /**
     * Checks stored ads in a fixed priority: rewarded, interstitial, banner, native, then native
     * banner. It acts on the first one that qualifies, and if none qualifies the listener gets no
     * callback at all. A loaded but invalidated ad produces a display failure rather than falling
     * through to the next format.
     */
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        if (rewardedVideoAd != null && rewardedVideoAd!!.isAdLoaded) {
            if(rewardedVideoAd!!.isAdInvalidated) {
                listener.onAdViewDisplayFailed(AdmixesError.rewardedAdShowFailed)
            } else {
                rvIVAWrapper.listener = listener
                rewardedVideoAd!!.show()
            }
        }
        else if(interstitialAd != null && interstitialAd!!.isAdLoaded) {
            if(interstitialAd!!.isAdInvalidated) {
                listener.onAdViewDisplayFailed(AdmixesError.interstitialAdShowFailed)
            } else {
                iIVAWrapper.listener = listener
                interstitialAd!!.show()
            }
        }
        else if(bannerView != null) {
            // Unlike the other branches, this one does not check isAdLoaded. Any stored AdView
            // that is not invalidated is passed to onAdViewReady.
            bIVAWrapper.listener = listener
            if(bannerView!!.isAdInvalidated) {
                listener.onAdViewDisplayFailed(AdmixesError.bannerAdFailedToDisplay)
            } else {
                listener.onAdViewReady(bannerView!!)
            }
        }
        else if(nativeAd != null && nativeAd!!.isAdLoaded) {
            nativeIVAWrapper.listener = listener
            if(nativeAd!!.isAdInvalidated) {
                listener.onAdViewDisplayFailed(AdmixesError.nativeAdLoadFailed)
            } else {
                // A fresh view is built from the binder on every show of a loaded native ad.
                val bannerView = inflateAndView(nativeAd!!)
                listener.onAdViewReady(bannerView)
            }
        }
        else if(nativeBannerAd != null && nativeBannerAd!!.isAdLoaded) {
            nativeIVAWrapper.listener = listener
            if(nativeBannerAd!!.isAdInvalidated) {
                listener.onAdViewDisplayFailed(AdmixesError.nativeAdLoadFailed)
            } else {
                val bannerView = inflateAndView(nativeBannerAd!!)
                listener.onAdViewReady(bannerView)
            }
        }
    }

    //region load calls
    private fun loadRewarded(listener: IViewAdapterListener) {
        rvIVAWrapper.listener = listener
        // A loaded, still-valid rewarded ad is reused and reported loaded at once. Otherwise the
        // field is replaced with a new ad for the current ad unit, and the outcome arrives through
        // rewardedVideoAdListener.
        if (rewardedVideoAd != null && rewardedVideoAd!!.isAdLoaded && !rewardedVideoAd!!.isAdInvalidated) {
            listener.onAdViewLoaded()
        } else {
            rewardedVideoAd = RewardedVideoAd(
                sdk.context,
                _dataWrapper!!.adUnit
            )
            // Set a listener to get notified on changes or when the user complete the video
            val loadAdConfig = rewardedVideoAd!!.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build()
            rewardedVideoAd!!.loadAd(loadAdConfig)
        }
    }

    private fun loadInterstitial(listener: IViewAdapterListener) {
        iIVAWrapper.listener = listener
        // Same reuse rule as loadRewarded: only a loaded, non-invalidated interstitial
        // short-circuits to onAdViewLoaded.
        if (interstitialAd != null && interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
            // Interstitial ad is already loaded and ready to be displayed.
            listener.onAdViewLoaded()
        } else {
            interstitialAd = InterstitialAd(
                sdk.context,
                _dataWrapper!!.adUnit
            )

            // set load config.
            val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()

            // Load a new interstitial.
            interstitialAd!!.loadAd(loadAdConfig)
        }
    }

    /**
     * Always builds a new AdView bound to the activity, with no reuse check, and overwrites the
     * stored banner reference. The caller receives the banner view itself in showViewAd.
     */
    private fun loadBanner(adSize: AdSize, listener: IViewAdapterListener, activity: Activity) {
        bIVAWrapper.listener = listener
        bannerView = AdView(activity, _dataWrapper!!.adUnit, adSize)
        // Set a listener to get notified on changes
        val loadAdConfig = bannerView!!.buildLoadAdConfig()
            .withAdListener(bannerAdListener)
            .build()
        bannerView!!.loadAd(loadAdConfig)
    }

    private fun loadNative(listener: IViewAdapterListener) {
        nativeIVAWrapper.listener = listener
        // The reuse test requires both isAdLoaded and not isAdInvalidated. An ad that is still
        // loading is replaced by a new request.
        if (nativeAd != null && nativeAd!!.isAdLoaded && !nativeAd!!.isAdInvalidated) {
            listener.onAdViewLoaded()
        } else {
            nativeAd = NativeAd(sdk.context, _dataWrapper!!.adUnit)

            // Request an ad
            nativeAd!!.loadAd(nativeAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
        }
    }

    private fun loadNativeBanner(listener: IViewAdapterListener) {
        nativeIVAWrapper.listener = listener
        // Shares nativeIVAWrapper with loadNative, so a native banner load replaces the listener
        // set by an earlier native load.
        if (nativeBannerAd != null && nativeBannerAd!!.isAdLoaded && !nativeBannerAd!!.isAdInvalidated) {
            listener.onAdViewLoaded()
        } else {
            nativeBannerAd = NativeBannerAd(sdk.context, _dataWrapper!!.adUnit)

            // Request an ad
            nativeBannerAd!!.loadAd(nativeBannerAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
        }
    }

    /**
     * Runs the base teardown first, then destroys each stored Meta ad and nulls its field so that
     * showViewAd and the load helpers treat it as absent. Binders, wrappers and the shared no-fill
     * map are left unchanged.
     */
    override fun decomission() {
        super.decomission()
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
            interstitialAd = null
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd!!.destroy()
            rewardedVideoAd = null
        }
        if (nativeAd != null) {
            nativeAd!!.destroy()
            nativeAd = null
        }
        if (nativeBannerAd != null) {
            nativeBannerAd!!.destroy()
            nativeBannerAd = null
        }
        if (bannerView != null) {
            bannerView!!.destroy()
            bannerView = null
        }
    }
//endregion

    //region inflaters
    private fun inflateAndView(ad: NativeBannerAd): View {
        // Unregister last ad
        ad.unregisterView()

        // Add the Ad view into the ad container.
        val nativeAdLayout = NativeAdLayout(sdk.context)
        // Inflate a layout and add it to the parent ViewGroup.
        val inflater = LayoutInflater.from(sdk.context)
        // The layout id comes from the binder captured during load. The view is inflated
        // unattached so the next line can add it to the NativeAdLayout explicitly.
        val adView = inflater.inflate(_bannerBinder!!.nativeAdLayout, nativeAdLayout, false) as ViewGroup

        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adOptionsView: ViewGroup? = adView.findViewById(_bannerBinder!!.adChoices)
        // The options view is placed only if the layout has the container the binder names. Any
        // children declared there are removed first, so the options view is the only child.
        if (adOptionsView != null) {
            val optionsView = AdOptionsView(sdk.context, ad, nativeAdLayout)
            adOptionsView.removeAllViews()
            adOptionsView.addView(optionsView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(_bannerBinder!!.titleId)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(_bannerBinder!!.advertiserTextId)
        val nativeAdIcon = adView.findViewById<MediaView>(_bannerBinder!!.iconImageId)
        val nativeAdCallToAction = adView.findViewById<Button>(_bannerBinder!!.ctaId)
        val nativeAdSocialContext = adView.findViewById<TextView>(_bannerBinder!!.social)

        // Set the Text.
        val clickableViews: MutableList<View> = ArrayList<View>()
        // Views the layout lacks are skipped. Only the call-to-action and the title, when present,
        // become clickable, and INVISIBLE keeps the button's space when the ad has no call to
        // action.
        if (nativeAdCallToAction != null) {
            nativeAdCallToAction.text=ad.adCallToAction
            nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            clickableViews.add(nativeAdCallToAction)
        }
        if (nativeAdTitle != null) {
            // The title view shows the advertiser name rather than a headline.
            nativeAdTitle.text=ad.advertiserName
            clickableViews.add(nativeAdTitle)
        }
        nativeAdSocialContext?.text=ad.adSocialContext
        nativeAdSponsoredLabel?.text=ad.sponsoredTranslation

        // This variant registers the icon view but no media view.
        ad.registerViewForInteraction(
            adView,
            nativeAdIcon,
            clickableViews
        )

        // The NativeAdLayout wrapper is returned rather than the inflated view, so the options
        // view keeps the container it was built with.
        return nativeAdLayout
    }

    /**
     * Follows the same steps as the native banner variant but reads _adViewBinder and also binds a
     * media view for the main creative.
     */
    private fun inflateAndView(ad: NativeAd): View {
        // Unregister last ad
        ad.unregisterView()

        // Add the Ad view into the ad container.
        val nativeAdLayout = NativeAdLayout(sdk.context)
        // Inflate a layout and add it to the parent ViewGroup.
        val inflater = LayoutInflater.from(sdk.context)
        val adView = inflater.inflate(_adViewBinder!!.nativeAdLayout, nativeAdLayout, false) as ViewGroup

        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adOptionsView: ViewGroup? = adView.findViewById(_adViewBinder!!.adChoices)
        if (adOptionsView != null) {
            val optionsView = AdOptionsView(sdk.context, ad, nativeAdLayout)
            adOptionsView.removeAllViews()
            adOptionsView.addView(optionsView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdTitle = adView.findViewById<TextView>(_adViewBinder!!.titleId)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(_adViewBinder!!.advertiserTextId)
        val nativeAdIcon = adView.findViewById<MediaView>(_adViewBinder!!.iconImageId)
        val nativeAdCallToAction = adView.findViewById<Button>(_adViewBinder!!.ctaId)
        val nativeAdSocialContext = adView.findViewById<TextView>(_adViewBinder!!.social)
        // Looked up through the binder's mediaContent id and, like the other views, may be null if
        // the layout lacks it.
        val nativeAdMedia = adView.findViewById<MediaView>(_adViewBinder!!.mediaContent)

        // Set the Text.
        val clickableViews: MutableList<View> = ArrayList<View>()
        if (nativeAdCallToAction != null) {
            nativeAdCallToAction.text=ad.adCallToAction
            nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            clickableViews.add(nativeAdCallToAction)
        }
        if (nativeAdTitle != null) {
            nativeAdTitle.text=ad.advertiserName
            clickableViews.add(nativeAdTitle)
        }
        nativeAdSocialContext?.text=ad.adSocialContext
        nativeAdSponsoredLabel?.text=ad.sponsoredTranslation

        // The main media view is passed before the icon, matching the NativeAd overload that takes
        // both.
        ad.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

        return nativeAdLayout
    }
//endregion
}
