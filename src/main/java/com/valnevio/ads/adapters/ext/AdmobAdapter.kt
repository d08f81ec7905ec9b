/*
 * Connects the Google Mobile Ads SDK to the host SDK's view-adapter contract, loading banner,
 * native, interstitial or rewarded ads and later handing them to a listener. loadViewAd checks the
 * request and the shared no-fill cache, then picks a loader by ad type. Each loader stores a
 * successful result in one of the instance fields and reports through the lambdas it was given.
 * showViewAd reads those fields in a fixed order to decide what to render, so a load must succeed
 * before a show has anything to use; decomission clears them again. Initialization state and the
 * no-fill cache live in the companion object and are shared by every adapter instance.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdMobViewBinder
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class AdmobAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    /**
     * Request of the most recent loadViewAd call; each call overwrites it, and the loaders read
     * its adUnit.
     */
    private var _dataWrapper: AdmobAdDataWrapper? = null
    /**
     * These fields are filled only by the load callbacks. showViewAd tries them in the order
     * banner, native, then interstitial or rewarded, and the first one that is non-null wins.
     */
    private var mNativeAd: NativeAd? = null
    private var mNativeViewBinder: AdMobViewBinder? = null
    private var mNativeAdLoader: AdLoader? = null
    private var mInterstitialAd: InterstitialAd? = null
    private var mRewardedAd: RewardedAd? = null
    private var mBannerAd: AdView? = null

    companion object {
        /**
         * Milliseconds during which an ad unit that returned no fill is refused without a request.
         * It is compared against SystemClock.uptimeMillis, which does not advance in deep sleep.
         */
        const val nativeAdTimeout = 60000 //1 min
        /**
         * Set only from the MobileAds completion callback, so a call that arrives before that
         * callback runs takes the full path again.
         */
        private val isInitialized = AtomicBoolean(false)

        /**
         * Shared lock for the native binder lookup and for writes to noFillAdUnitsCache.
         */
        private val sync: Any = "arraySync"

        /* to control that we don't loading native ad that already returned no fill */
        internal val noFillAdUnitsCache: MutableMap<String, Long> = LinkedHashMap()

    }

    override val adapterVersion: String = "1.0.1"
    override val sdkVersion: String = "22.1.0"

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()) {
            callback.initialized()
            return
        }

        // The host callback fires before MobileAds.initialize is started, so the host does not
        // wait for the SDK's own completion.
        callback.initialized()
        MobileAds.initialize(sdk.context) {
            isInitialized.set(true)
        }
    }

    override fun loadViewAd(dataWrapper: AdDataWrapper, listener: IViewAdapterListener, activity: ComponentActivity?, nativeBinder: Array<NativeAdViewBinderBase>?) {
        // The cast happens outside the try block, so a wrapper of another type throws to the
        // caller instead of reaching the listener.
        this._dataWrapper = dataWrapper as AdmobAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        if (this._dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        if (noFillAdUnitsCache.containsKey(_dataWrapper!!.adUnit)) {
            //If it's not outdated then we returning failed result. We do not want to make load request to admob if it's no fill
            val cachedTime = noFillAdUnitsCache[_dataWrapper!!.adUnit]!!
            // Worked example: a no-fill stored at uptime 100000 makes a request at 150000 fail,
            // because 100000 >= 90000. At 170000 the check is 100000 >= 110000, which is false, so
            // the load proceeds. Entries are never removed, only overwritten by the next no-fill.
            if (cachedTime >= SystemClock.uptimeMillis() - nativeAdTimeout) {
                listener.onAdViewLoadFailed(AdmixesError.nativeAdLoadIsOnTimeout)
                return
            }
        }

        try {
            // Computed for every type. Only the banner branch uses it, and there an unmapped type
            // becomes AdSize.INVALID, which loadBannerAd rejects.
            val format = getFormat(dataWrapper.type)
            when (dataWrapper.type) {
                (AdTypes.INTERSTITIAL) -> {
                    // Interstitials requested for the lock screen are refused before any SDK call
                    // is made.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.admobInterstitialNotSupported)
                        return
                    }
                    loadInterstitialAd(activity,
                            _dataWrapper!!.adUnit,
                            { listener.onAdViewLoaded() }
                    ) { listener.onAdViewLoadFailed(it) }
                }
                (AdTypes.REWARDED) -> {
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.admobRewardedNotSupported)
                        return
                    }
                    loadRewardedAd(activity,
                            _dataWrapper!!.adUnit,
                            { listener.onAdViewLoaded() },
                            { listener.onAdViewLoadFailed(it) })
                }
                (AdTypes.NATIVE) -> {
                    var binder: AdMobViewBinder? = null

                    if (!nativeBinder.isNullOrEmpty()) {
                        synchronized(sync) {
                            // Only the first AdMobViewBinder in the array is used; binders for
                            // other networks are skipped.
                            binder = nativeBinder.firstOrNull { it is AdMobViewBinder }
                                    as AdMobViewBinder?
                        }
                    }

                    // A native ad cannot be rendered without a layout binder, so the request fails
                    // before it reaches the network.
                    if (binder == null) {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdLayoutAbsent)
                        return
                    }
                    loadNativeAd(activity,
                            _dataWrapper!!.adUnit,
                            binder!!,
                            { listener.onAdViewClicked() },
                            { listener.onAdViewLoaded() },
                            { listener.onAdViewLoadFailed(it) })
                }

                else -> {
                    loadBannerAd(
                            activity,
                            format,
                            _dataWrapper!!.adUnit,
                            { listener.onAdViewClicked() },
                            { listener.onAdViewLoaded() },
                            { listener.onAdViewLoadFailed(it) })
                }
            }
        } catch (ex: Exception) {
            // Only exceptions thrown while starting a load land here. Failures reported later by
            // the SDK arrive through the onFailed lambdas instead.
            Timber.e(ex)
            listener.onAdViewLoadFailed(AdmixesError.unknownError.apply { specificError = ex.message ?: "" })
        }
    }

    override fun showViewAd(
            activity: ComponentActivity?,
            listener: IViewAdapterListener) {
        // The checks run in a fixed order, so if a banner is present it is shown even when other
        // ad fields are also set.
        if (mBannerAd != null) {
            listener.onAdViewReady(mBannerAd!!)
            listener.onAdViewDisplayed()
        } else if (mNativeAd != null) {
            // prepareAdview is called without a context, so it inflates with the SDK-wide context
            // rather than with the activity.
            listener.onAdViewReady(prepareAdview(binder = mNativeViewBinder!!))
            listener.onAdViewDisplayed()
        } else if (mInterstitialAd != null || mRewardedAd != null) {
            // Full-screen ads need an activity; when it is missing this returns without calling
            // the listener.
            if (activity == null)
                return
            // Captured by both the reward lambda and the dismissal callback, so it carries the
            // reward outcome of this one show into onAdDismissedFullScreenContent.
            var rewardEarned = false
            val fullScreenCallback = object: FullScreenContentCallback() {
                override fun onAdClicked() {
                    listener.onAdViewClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    // A rewarded ad completes only if the reward was earned; an interstitial
                    // always does.
                    if (mRewardedAd == null || rewardEarned) listener.onAdCompleted()
                    // Detaching the callbacks after dismissal stops the stored ad objects from
                    // forwarding further events to this listener.
                    mInterstitialAd?.fullScreenContentCallback = null
                    mRewardedAd?.fullScreenContentCallback = null
                }

                // Failure details from the SDK are copied onto the shared error object before it
                // is passed on.
                override fun onAdFailedToShowFullScreenContent(adError: AdError)
                    = listener.onAdViewDisplayFailed(AdmixesError.fullScreenAdFailedToLoad.apply {
                        specificError = adError.message
                        specificErrorCode = adError.code
                    })

                override fun onAdShowedFullScreenContent() {
                    listener.onAdViewDisplayed()
                }
            }

            mInterstitialAd?.run {
                this.fullScreenContentCallback = fullScreenCallback
                this.show(activity)
            }

            mRewardedAd?.run {
                this.fullScreenContentCallback = fullScreenCallback
                // The reward callback records the reward. Completion reaches the listener only
                // through onAdCompleted when the ad is dismissed.
                this.show(activity, { _ -> rewardEarned = true })
            }
        }
        else
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
    }

    /**
     * Destroys the native ad to release its resources and nulls the ad fields, so a later
     * showViewAd reports nothingToRender. The binder and the last request are kept.
     */
    override fun decomission() {
        super.decomission()
        mNativeAd?.destroy()
        mNativeAd = null
        mInterstitialAd = null
        mRewardedAd = null
        mBannerAd = null
    }

    private fun loadBannerAd(context: Context,
                             size: AdSize,
                             adUnit: String,
                             onClicked: () -> Unit,
                             onRendered: () -> Unit,
                             onFailed: (AdmixesError) -> Unit,
    ) {
        // Types that getFormat could not map arrive here as INVALID and fail immediately.
        if (size == AdSize.INVALID) {
            onFailed(AdmixesError.notSupportedAdMobType)
            return
        }

        val adView = AdView(context)
        adView.adUnitId = adUnit
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                onClicked()
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
                onRendered()
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                onFailed(AdmixesError.bannerAdLoadFailed.apply {
                    specificError = adError.message
                    specificErrorCode = adError.code
                })
            }
        }
        adView.setAdSize(size)
        // The view is stored before the request is made, so showViewAd hands out this same
        // instance, which receives the content when loading finishes.
        mBannerAd = adView
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun loadInterstitialAd(activity: Activity,
                             adUnit: String,
                             onRendered: () -> Unit,
                             onFailed: (AdmixesError) -> Unit,
    ) {
        // A single callback object reports the result. The ad is stored before onRendered so that
        // a listener which shows right away finds it.
        InterstitialAd.load(activity, adUnit, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFailed(AdmixesError.interstitialAdLoadFailed.apply {
                    specificError = adError.message
                    specificErrorCode = adError.code
                })
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Only a successful load sets the field; a failed load leaves any earlier
                // interstitial in place.
                mInterstitialAd = interstitialAd
                onRendered()
            }
        })
    }

    private fun loadRewardedAd(activity: Activity,
                               adUnit: String,
                               onRendered: () -> Unit,
                               onFailed: (AdmixesError) -> Unit) {
        RewardedAd.load(activity, adUnit, AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        onFailed(AdmixesError.rewardedAdLoadFailed.apply {
                            specificError = adError.message
                            specificErrorCode = adError.code
                        })
                    }
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        // Stored before notifying, so that showViewAd called from onAdViewLoaded
                        // takes the full-screen path.
                        mRewardedAd = rewardedAd
                        onRendered()
                    }
        })
    }

    private fun loadNativeAd(
            context: Context,
            adUnit: String,
            binder: AdMobViewBinder,
            onClicked: () -> Unit,
            onRendered: () -> Unit,
            onFailed: (AdmixesError) -> Unit,
    ): Unit {

        Timber.d("loadNativeAd [${this}]")

            val adLoader = AdLoader.Builder(context, adUnit)
                .forNativeAd {
                    Timber.d("native ad loaded")
                    // The ad and its binder are both stored before onRendered, because showViewAd
                    // needs the two together to build the view.
                    mNativeAd = it
                    mNativeViewBinder = binder
                    onRendered()
                }
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        onClicked()
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.d("native ad failed to loaded: ${adError.message} [${adError.cause}]")
                        super.onAdFailedToLoad(adError)
                        // Only no-fill responses are cached. Other error codes allow an immediate
                        // retry of the same unit.
                        if(adError.code == AdRequest.ERROR_CODE_NO_FILL){
                            synchronized(sync) {
                                // adding no fill ad unit to the cache
                                noFillAdUnitsCache.put(adUnit, SystemClock.uptimeMillis())
                            }
                        }

                        onFailed(AdmixesError.nativeAdLoadFailed.apply {
                            specificError = adError.message
                            specificErrorCode = adError.code
                        })
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build())
                .build()

            // Keeps a reference to the loader for as long as the request is pending.
            mNativeAdLoader = adLoader
            adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun setViews(view: NativeAdView,
                         ad: NativeAd,
                         binder: AdMobViewBinder) {

       // The title and body views must exist in the inflated layout; if findViewById returns null,
       // these assignments throw.
       view.findViewById<TextView>(binder.titleId).text = ad.headline
       view.findViewById<TextView>(binder.bodyTextId).text = ad.body

       view.findViewById<RatingBar>(binder.ratingBar)?.apply {
           // The rating bar is optional. For example, a rating of 4.5 shows it with that value,
           // while null or 0.0 hides it.
           if (ad.starRating != null && ad.starRating!! > 0.0) {
               visibility = View.VISIBLE
               rating = ad.starRating!!.toFloat()
           } else {
               visibility = View.GONE
           }
       }

       // The media view is registered only if the layout contains one; the call-to-action view may
       // stay null when ctaId is missing.
       view.findViewById<MediaView>(binder.mediaContent)?.let{
           view.mediaView = it
       }
       view.callToActionView = view.findViewById(binder.ctaId)

       // The icon view is required, and a missing icon asset clears its drawable.
       view.findViewById<ImageView>(binder.iconImageId).setImageDrawable(ad.icon?.drawable)

       // Called after the asset views are registered, so the SDK can bind the ad to them.
       view.setNativeAd(ad)
   }

    /**
     * Builds the native view tree. The binder layout is inflated against the wrapper for its
     * layout params, then placed inside a NativeAdView, which becomes the wrapper's only child.
     */
    private fun prepareAdview(context: Context = AdmixesAdsSDK.getInstance().context, binder: AdMobViewBinder): View {
        val wrapper = FrameLayout(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nativeAdView = NativeAdView(context)
        nativeAdView.addView(inflater.inflate(binder.nativeAdLayout, wrapper, false))
        setViews(nativeAdView, mNativeAd!!, binder!!)

        wrapper.removeAllViews()
        wrapper.addView(nativeAdView)
        return wrapper
    }

    /**
     * Maps banner-family types to SDK sizes; every other type becomes AdSize.INVALID.
     */
    private fun getFormat(types: AdTypes)
        = when (types) {
                AdTypes.LARGE -> AdSize.LARGE_BANNER
                AdTypes.MREC -> AdSize.MEDIUM_RECTANGLE
                AdTypes.SMART -> AdSize.SMART_BANNER
                AdTypes.BANNER -> AdSize.BANNER
                else -> AdSize.INVALID
    }
}
