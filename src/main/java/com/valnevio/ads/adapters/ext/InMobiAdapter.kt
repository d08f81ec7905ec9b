/*
 * Connects the InMobi SDK to the Admixes adapter contract. It starts the SDK once per process,
 * loads a banner, interstitial, rewarded or native ad chosen by the wrapper's type, and later
 * shows whatever was loaded. Each loader builds an InMobi object and attaches a listener that
 * turns SDK events into the lambdas passed from loadViewAd, and those lambdas call the
 * IViewAdapterListener. The loaded object is kept in a field that showViewAd reads, so showing
 * only has something to hand over after a load, and decomission drops those fields. The
 * initialization flag lives in the companion and is shared by every instance.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.helpers.toPixelUnits
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.squareup.picasso.Picasso
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds at most one ad of each kind: a new load of the same kind overwrites that kind's field,
 * while loads of other kinds leave their fields in place, which is why showViewAd checks them in a
 * fixed order.
 */
class InMobiAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    //region Vars

    private var mInterstitialAd: InMobiInterstitial? = null
    /**
     * Rewarded ads use the same InMobiInterstitial class as interstitials; only the listener
     * differs, reporting completion when a reward was unlocked before dismissal.
     */
    private var mRewardedAd: InMobiInterstitial? = null
    /**
     * Set by loadBannerAd, handed out as a view by showViewAd, and the only ad that decomission
     * destroys before dropping it.
     */
    private var mBannerAd: InMobiBanner? = null
    /**
     * The inflated native layout wrapped in a FrameLayout; it is set only inside the native load
     * success callback and is handed to the listener as the ad view.
     */
    internal var mNativeAdView: FrameLayout? = null

    /**
     * Kept from the most recent loadViewAd call; each branch reads the ad unit from it.
     */
    private var _dataWrapper: InMobiAdDataWrapper? = null
    /**
     * Just thread protector
     */
    companion object {
        /**
         * Because it is in the companion, one successful start counts for every adapter instance,
         * and a failed start sets it back to false so a later initialize call tries again.
         */
        internal val isInitialized = AtomicBoolean(false)
    }

    //endregion

    //region Initialization

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        // When the SDK is already started, the callback fires at once and InMobiSdk.init is not
        // called a second time.
        if (isInitialized.get())
            callback.initialized()
        else {
            // A missing key falls back to the literal default, so the empty check below only fires
            // when the map holds an explicitly empty value.
            val accountId = config["accountId"] ?: "YOUR_INMOBI_ACCOUNT_ID"
            if (accountId.isEmpty()) {
                AdmixesError.sdkInitializationFailed(AdSdk.INMOBI.title)
                callback.failedToInitialize()
                return
            }
            // The age flag comes from the shared SDK config and is set on every start attempt,
            // before init is called.
            InMobiSdk.setIsAgeRestricted(sdk.config.ageRestricted)
            InMobiSdk.init(
                sdk.context,
                accountId,
                null,
                object : SdkInitializationListener {
                    override fun onInitializationComplete(error: Error?) {
                        // A null error means success; any non-null error counts as a failed start.
                        if (error == null) {
                            isInitialized.set(true)
                            callback.initialized()
                        } else {
                            isInitialized.set(false)
                            callback.failedToInitialize()
                        }
                    }
                })
        }
    }

    //endregion

    //region Loading

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?
    ) {
        // The cast throws for any other wrapper type, and it sits before the try block, so that
        // exception leaves this method instead of becoming unknownError.
        _dataWrapper = dataWrapper as InMobiAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // The ad unit must parse as a Long, since every InMobi constructor below takes a numeric
        // placement: "1234567890" passes, while "abc" or "" reports adUnitError and nothing is
        // loaded.
        if (_dataWrapper!!.adUnit != "" && _dataWrapper!!.adUnit.toLongOrNull() != null) {
            try {
                // Only the four listed types are handled; any other type reports
                // notSupportedInMobiType without creating an InMobi object.
                when (dataWrapper.type) {
                    AdTypes.BANNER -> {
                        loadBannerAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            onClick = {
                                listener.onAdViewClicked()
                            },
                            onRendered = {
                                listener.onAdViewLoaded()
                            },
                            onFailed = {
                                listener.onAdViewLoadFailed(it)
                            })
                    }

                    AdTypes.INTERSTITIAL -> {
                        // On a lock screen the interstitial is refused before anything is created,
                        // so no interstitial field is touched.
                        if (dataWrapper.isLockScreen) {
                            listener.onAdViewLoadFailed(AdmixesError.inmobiInterstitialNotSupported)
                            return
                        }
                        loadInterstitialAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            onRendered = {
                                listener.onAdViewLoaded()
                            },
                            onFailed = {
                                listener.onAdViewLoadFailed(it)
                            })
                    }

                    AdTypes.REWARDED -> {
                        if (dataWrapper.isLockScreen) {
                            listener.onAdViewLoadFailed(AdmixesError.inmobiRewardedNotSupported)
                            return
                        }
                        loadRewardedAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            onRendered = {
                                listener.onAdViewLoaded()
                            },
                            onFailed = {
                                listener.onAdViewLoadFailed(it)
                            }, onCompleted = {
                                listener.onAdCompleted()
                            })
                    }

                    AdTypes.NATIVE -> {
                        // Picks the first SimpleViewBinder in bases; other binder types are
                        // skipped, and a null array or one without such a binder gives null and
                        // the failure below.
                        val binder = synchronized("arraySync") {
                            bases?.firstOrNull { it is SimpleViewBinder } as? SimpleViewBinder
                        }
                        if (binder == null) {
                            listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                            return
                        }
                        loadNativeAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            binder,
                            onClick = {
                                listener.onAdViewClicked()
                            },
                            onRendered = {
                                listener.onAdViewLoaded()
                            },
                            onFailed = {
                                listener.onAdViewLoadFailed(it)
                            })
                    }

                    else -> {
                        listener.onAdViewLoadFailed(AdmixesError.notSupportedInMobiType)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                listener.onAdViewLoadFailed(AdmixesError.unknownError)
            }
        } else {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
        }
    }


    //endregion

    //region Showing

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // Checks in the order banner, native, interstitial, rewarded. View ads are passed to the
        // listener to be placed, while full-screen ads are shown by the SDK itself. Example: if
        // both a banner and an interstitial are held, only the banner is used.
        mBannerAd?.let {
            listener.onAdViewReady(it)
            listener.onAdViewDisplayed()
        } ?: kotlin.run {
            mNativeAdView?.let {
                listener.onAdViewReady(it)
                listener.onAdViewDisplayed()
            } ?: kotlin.run {
                mInterstitialAd?.let {
                    // An interstitial that exists but has not finished loading is reported as
                    // nothingToRender rather than shown.
                    if (it.isReady) {
                        it.show()
                        listener.onAdViewDisplayed()
                    } else {
                        listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
                    }
                } ?: kotlin.run {
                    mRewardedAd?.let {
                        if (it.isReady) {
                            it.show()
                            listener.onAdViewDisplayed()
                        } else {
                            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
                        }
                    } ?: kotlin.run {
                        listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
                    }
                }
            }
        }
    }

    //endregion

    //region Clearing

    override fun decomission() {
        // Only the banner is destroyed; the other ads are just released by clearing their fields.
        super.decomission()
        mNativeAdView = null
        mInterstitialAd = null
        mRewardedAd = null
        mBannerAd?.destroy()
        mBannerAd = null
    }

    //endregion

    //region BannerAds

    private fun loadBannerAd(
        context: Context,
        adUnitId: Long,
        onClick: () -> Unit,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        // The banner gets the Context passed in, which loadViewAd supplies as the activity.
        val bannerAd = InMobiBanner(context, adUnitId)
        bannerAd.setListener(object : BannerAdEventListener() {
            override fun onAdLoadFailed(
                inMobiBanner: InMobiBanner,
                inMobiAdRequestStatus: InMobiAdRequestStatus
            ) {
                AdmixesError.bannerAdLoadFailed.apply {
                    specificError = inMobiAdRequestStatus.message.toString()
                    // The error code is the position of the status enum value, not an InMobi
                    // numeric code.
                    specificErrorCode = inMobiAdRequestStatus.statusCode.ordinal
                }.let {
                    onFailed(it)
                }
                // Each override forwards to the base listener after notifying, so the SDK's
                // default handling still runs.
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
            }

            override fun onAdClicked(p0: InMobiBanner, p1: MutableMap<Any, Any>?) {
                onClick()
                super.onAdClicked(p0, p1)
            }

            override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, p1: AdMetaInfo) {
                onRendered()
                super.onAdLoadSucceeded(inMobiBanner, p1)
            }
        })
        // The 320 by 50 size is converted with toPixelUnits before being set as the banner's
        // layout size.
        bannerAd.layoutParams = RelativeLayout.LayoutParams(
            context.toPixelUnits(320),
            context.toPixelUnits(50)
        )
        bannerAd.load()
        // The field is set as soon as load() is called, so showViewAd hands over this banner
        // whether or not onAdLoadSucceeded has fired yet.
        mBannerAd = bannerAd
    }

    //endregion

    //region InterstitialAds

    private fun loadInterstitialAd(
        activity: Activity,
        adUnitId: Long,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        // The constructor requires a listener; an empty one is passed here and replaced at once by
        // setListener, before load() is called.
        mInterstitialAd = InMobiInterstitial(
            activity, adUnitId,
            object : InterstitialAdEventListener() {})
        mInterstitialAd!!.setListener(object : InterstitialAdEventListener() {
            override fun onAdLoadSucceeded(
                inMobiInterstitial: InMobiInterstitial,
                p1: AdMetaInfo
            ) {
                onRendered()
                super.onAdLoadSucceeded(inMobiInterstitial, p1)
            }

            override fun onAdLoadFailed(
                ad: InMobiInterstitial,
                status: InMobiAdRequestStatus
            ) {
                AdmixesError.interstitialAdLoadFailed.apply {
                    specificError = status.message.toString()
                    specificErrorCode = status.statusCode.ordinal
                }.let {
                    onFailed(it)

                }
                super.onAdLoadFailed(ad, status)
            }
        })

        // Loading starts only after the real listener is attached, so the success and failure
        // events reach onRendered and onFailed.
        mInterstitialAd!!.load()
    }

    //endregion

    //region Rewarded

    private fun loadRewardedAd(
        activity: Activity,
        adUnitId: Long,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit,
        onCompleted: () -> Unit
    ) {
        // Built the same way as the interstitial: an empty constructor listener is swapped for the
        // real one inside apply, before load().
        mRewardedAd =
            InMobiInterstitial(activity, adUnitId, object : InterstitialAdEventListener() {
            }).apply {
                setListener(object : InterstitialAdEventListener() {
                    override fun onAdLoadSucceeded(
                        ad: InMobiInterstitial,
                        p1: AdMetaInfo
                    ) {
                        onRendered()
                        super.onAdLoadSucceeded(ad, p1)
                    }

                    override fun onAdLoadFailed(
                        ad: InMobiInterstitial,
                        status: InMobiAdRequestStatus
                    ) {
                        AdmixesError.rewardedAdLoadFailed.apply {
                            specificError = status.message.toString()
                            specificErrorCode = status.statusCode.ordinal
                        }.let {
                            onFailed(it)
                        }
                        super.onAdLoadFailed(ad, status)

                    }

                    // The flag belongs to this listener object, and each rewarded load creates a
                    // new one, so a reward from an earlier ad never carries over.
                    private var rewardUnlocked = false

                    // Unlocking rewards is recorded here and passed to super; the listener is
                    // told on dismissal.
                    override fun onRewardsUnlocked(ad: InMobiInterstitial, p1: MutableMap<Any, Any>?) {
                        rewardUnlocked = true
                        super.onRewardsUnlocked(ad, p1)
                    }

                    // Completion is reported on dismissal, only if onRewardsUnlocked fired
                    // before it.
                    override fun onAdDismissed(ad: InMobiInterstitial) {
                        super.onAdDismissed(ad)
                        if (rewardUnlocked) onCompleted()
                    }
                })
            }
        mRewardedAd!!.load()
    }

    //endregion

    //region NativeAds

    private fun loadNativeAd(
        context: Context,
        adUnitId: Long,
        binder: SimpleViewBinder,
        onClick: () -> Unit,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        // As with the full-screen ads, the constructor's empty listener is replaced by setListener
        // before load().
        val inma = InMobiNative(context, adUnitId, object : NativeAdEventListener() {})
        inma.setListener(
            object : NativeAdEventListener() {
                override fun onAdLoadFailed(
                    inMobiNative: InMobiNative,
                    status: InMobiAdRequestStatus
                ) {
                    AdmixesError.nativeAdLoadFailed.apply {
                        specificError = status.message.toString()
                        specificError = status.message.toString()
                        specificErrorCode = status.statusCode.ordinal
                    }.let {
                        onFailed(it)
                    }
                    super.onAdLoadFailed(inMobiNative, status)
                }

                override fun onAdLoadSucceeded(inMobiNative: InMobiNative, p1: AdMetaInfo) {
                    // The container that showViewAd later hands out; the inflated layout is placed
                    // inside it.
                    val adView = FrameLayout(context)
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val adLayout: View? =
                        inflater.inflate(binder.nativeAdLayout, adView, false)

                    // Fill the ad view with the native ad's fields
                    val tv: TextView? = adLayout?.findViewById(binder.titleId)
                    // Each view is looked up by the binder's id and may be absent; a missing view
                    // leaves that field unset without failing the load.
                    tv?.text = inMobiNative.adTitle

                    val tvBody: TextView? = adLayout?.findViewById(binder.bodyTextId)
                    tvBody?.text = inMobiNative.adDescription

                    val cta: Button? = adLayout?.findViewById(binder.ctaId)
                    // A click on the call-to-action is reported to InMobi, which opens the landing
                    // page, and is then passed on through onClick.
                    cta?.setOnClickListener {
                        inMobiNative.reportAdClickAndOpenLandingPage()
                        onClick()
                    }

                    val imageView: ImageView? = adLayout?.findViewById(binder.iconImageId)
                    // Any Throwable from this call is caught and logged, so it stays inside the
                    // callback.
                    try {
                        Picasso.get().load(inMobiNative.adIconUrl).into(imageView)
                    } catch (error: Throwable) {
                        Timber.e(error)
                    }
                    try {
                        // Clearing first keeps the container holding a single layout; any
                        // exception here is logged and the load is still reported as rendered.
                        adView.removeAllViews()
                        adView.addView(adLayout)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }

                    // The view is stored before onRendered runs, so a showViewAd call made from
                    // the loaded callback already finds it.
                    mNativeAdView = adView
                    onRendered()
                    super.onAdLoadSucceeded(inMobiNative, p1)
                }
            })
        inma.load()
    }

    //endregion

    override val sdkVersion: String get() {
        // Fixed string reported as the ad network SDK version; it is not read from the InMobi
        // library at runtime.
        return "22.1.0"
    }

    override val adapterVersion: String get() {
        return "1.0.0"
    }
}
