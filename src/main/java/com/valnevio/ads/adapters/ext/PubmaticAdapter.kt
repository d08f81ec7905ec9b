/*
 * Connects this SDK's view-adapter contract to the PubMatic OpenWrap SDK. initialize reads a
 * shared flag and then sets OpenWrap's global settings: log level, store page info and
 * advertising-ID permission. loadViewAd validates the data wrapper and, by ad type, hands off to
 * one private loader. Each loader creates an OpenWrap object, maps its callbacks onto the
 * listener's methods, applies test mode and starts the load. Banner, interstitial and rewarded
 * objects are stored in fields right after loadAd, while the native view is stored only once
 * rendering succeeds. showViewAd then checks those fields in a fixed order, so it only works after
 * loadViewAd, and decomission clears them.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.helpers.PubmaticWrapper
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.PubmaticAdDataWrapper
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.nativead.POBNativeAd
import com.pubmatic.sdk.nativead.POBNativeAdListener
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial
import com.pubmatic.sdk.rewardedad.POBRewardedAd
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class PubmaticAdapter(sdk: AdmixesAdsSDK): AdMixesAdapterBase(sdk), ViewAdapter {
    companion object {
        /**
         * Lives in the companion, so every adapter instance shares it. When it reads true,
         * initialize reports success at once and skips all OpenWrap setup below.
         */
        private var isInitialized = AtomicBoolean(false)
    }

    //priv fields
    private val enableTestMode = AdmixesAdsSDK.isTestMode
    /**
     * Holds the last wrapper given to loadViewAd. It is assigned before the activity and ad-unit
     * checks, so it is set even when those checks fail the load.
     */
    private var _dataWrapper: PubmaticAdDataWrapper? = null

    //view prop
    private var mBannerAd: POBBannerView? = null
    /**
     * Like mBannerAd, this is assigned as soon as loadAd has been called, not when the ad arrives.
     * showViewAd can therefore find it non-null while isReady is still false.
     */
    private var mInterstitialAd: POBInterstitial? = null
    /**
     * Stays null if POBRewardedAd.getRewardedAd returned null, because loadRewardedAd assigns the
     * factory result directly.
     */
    private var mRewardedAd: POBRewardedAd? = null
    /**
     * Assigned only inside onNativeAdRendered, so it remains null while a native ad is loading and
     * after any native load or render failure.
     */
    internal var mNativeAdView: FrameLayout? = null

    /**
     * Settings made here are static on OpenWrapSDK, so they apply to every OpenWrap object created
     * later by the load methods.
     */
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if(isInitialized.get()) {
            callback.initialized()
            return
        }

        // Turns on full OpenWrap logging only when the SDK-wide test mode was on when this adapter
        // was constructed.
        if (this.enableTestMode) {
            // Optionally, enable OpenWrap SDK logs for debugging purpose.
            OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)
        }

        // Pass application info to OpenWrap SDK.
        val applicationInfo = POBApplicationInfo()
        try {
            // The store page URL carries the host app's package name as its id query parameter,
            // taken from the SDK's context.
            applicationInfo.storeURL = URL("https://play.google.com/store/apps/details?id=${sdk.context.packageName}")
        }catch (ex: MalformedURLException) {
            callback.failedToInitialize()
            ex.printStackTrace()
        }
        // If doNotSell is set to true, we call allowAdvertisingId
        // method with doNotSell flag as false else true.
        OpenWrapSDK.allowAdvertisingId(!sdk.config.doNotSell)
        OpenWrapSDK.setApplicationInfo(applicationInfo)
        callback.initialized()
    }

    /**
     * Precondition: dataWrapper must be a PubmaticAdDataWrapper. The cast sits outside the try
     * block, so any other wrapper type throws ClassCastException to the caller instead of reaching
     * the listener.
     */
    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?,
    ) {
        val pub = dataWrapper as PubmaticAdDataWrapper
        this._dataWrapper = pub

        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        // An empty pubId or ad unit id, or a profileId that is not an integer, fails as
        // adUnitError. For example "1165" passes and "abc" or "" fails. Because of this check, the
        // later profileId.toInt() calls cannot throw.
        if(pub.pubId == "" || pub.openWrapAdUnitId == "" || pub.profileId.toIntOrNull() == null) {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        Timber.d("loadViewAd: [pubId=${pub.pubId}\n"+
                "profileId=${pub.profileId.toInt()}\n"+
                "openWrapAdUnitId=${pub.openWrapAdUnitId}]\n" +
                "enableTestMode=($enableTestMode)")

        // The try only catches exceptions thrown synchronously while the OpenWrap objects are
        // built and loads are started, reporting them as unknownError. Failures that arrive later
        // come through each loader's onFailed lambda.
        try {
            when(dataWrapper.type) {
                AdTypes.BANNER -> {
                    // BANNER and MREC take the same path, and only the size differs. format maps
                    // BANNER to 320x50 and MREC to 300x250.
                    loadBannerAd(
                        context = activity,
                        pubId = pub.pubId,
                        profileId = pub.profileId.toInt(),
                        openWrapAdUnitId = pub.openWrapAdUnitId,
                        size = this.format(dataWrapper.type),
                        testMode = this.enableTestMode,
                        onRendered = { listener.onAdViewLoaded() }, //exec onViewReady
                        onClicked = { listener.onAdViewClicked() },
                        onFailed = { listener.onAdViewLoadFailed(it) }
                    )
                }
                AdTypes.MREC -> {
                    loadBannerAd(
                        context = activity,
                        pubId = pub.pubId,
                        profileId = pub.profileId.toInt(),
                        openWrapAdUnitId = pub.openWrapAdUnitId,
                        size = this.format(dataWrapper.type),
                        testMode = this.enableTestMode,
                        onRendered = { listener.onAdViewLoaded() }, //exec onViewReady
                        onClicked = { listener.onAdViewClicked() },
                        onFailed = { listener.onAdViewLoadFailed(it) }
                    )
                }
                AdTypes.NATIVE -> {
                    // Turns an empty array into null, so a null array and an empty one both end in
                    // nativeAdBinderNull below.
                    val nor = if(bases != null && bases.isEmpty()) null else bases
                    val view = nor?.let {
                        synchronized("arraySync"){
                            // Picks the first SimpleViewBinder and skips binders of other types.
                            // For example [otherBinder, simpleA, simpleB] yields simpleA.
                            nor.firstOrNull({it is SimpleViewBinder })
                        }
                    }
                    // The !is check also smart-casts view to SimpleViewBinder for the binder
                    // argument below.
                    if (view == null || view !is SimpleViewBinder) {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                        return
                    }

                    loadNativeAd(
                        context = activity,
                        pubId = pub.pubId,
                        profileId = pub.profileId.toInt(),
                        openWrapAdUnitId = pub.openWrapAdUnitId,
                        testMode = this.enableTestMode,
                        binder = view,
                        onClicked = {listener.onAdViewClicked() },
                        onRendered = {listener.onAdViewLoaded()},
                        onFailed = { listener.onAdViewLoadFailed(it) }
                    )
                }
                AdTypes.INTERSTITIAL -> {
                    // Interstitials for lock-screen placements are refused before any OpenWrap
                    // object is created. Rewarded ads are refused the same way just below.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.pubmaticInterstitialNotSupported)
                        return
                    }
                    loadInterstitialAd(
                        activity = activity,
                        pubId = pub.pubId,
                        profileId = pub.profileId.toInt(),
                        openWrapAdUnitId = pub.openWrapAdUnitId,
                        testMode = this.enableTestMode,
                        onRendered = { listener.onAdViewLoaded() }, //exec onViewReady,
                        onFailed = { listener.onAdViewLoadFailed(it) },
                        onCompleted = { listener.onAdCompleted() },
                        onClicked = { listener.onAdViewClicked() }
                    )
                }
                AdTypes.REWARDED -> {
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.pubmaticRewardedNotSupported)
                        return
                    }
                    loadRewardedAd(
                        activity = activity,
                        pubId = pub.pubId,
                        profileId = pub.profileId.toInt(),
                        openWrapAdUnitId = pub.openWrapAdUnitId,
                        testMode = this.enableTestMode,
                        onRendered = { listener.onAdViewLoaded() }, //exec onViewReady,
                        onFailed = { listener.onAdViewLoadFailed(it) },
                        onCompleted = { listener.onAdCompleted() },
                        onClicked = { listener.onAdViewClicked() }
                    )
                }
                else -> listener.onAdViewLoadFailed(AdmixesError.unsupportedFormat(dataWrapper.type.name))
            }
        }catch (ex: java.lang.Exception) {
            // After logging, the exception is turned into a generic unknownError for the listener,
            // so the original type and message only appear in the log.
            Timber.e(ex)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    /**
     * Serves whichever field is set first, in the order banner, native, interstitial, rewarded. If
     * more than one is set, only the first in that order is used.
     */
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        if (this.mBannerAd != null) {
            // The banner view is handed over even if onAdReceived has not fired yet, because
            // mBannerAd is set right after loadAd. The displayed callback follows immediately.
            listener.onAdViewReady(this.mBannerAd!!)
            listener.onAdViewDisplayed() //exec onViewDisplayed
            return
        }

        if(this.mNativeAdView != null) {
            listener.onAdViewReady(this.mNativeAdView!!)
            listener.onAdViewDisplayed() //exec onViewDisplayed
            return
        }

        if(this.mInterstitialAd != null) {
            // If the interstitial is not ready yet, the method returns without calling any
            // listener method. After show(), completion arrives through onAdClosed and then
            // onAdCompleted.
            if(this.mInterstitialAd != null && this.mInterstitialAd!!.isReady) {
                this.mInterstitialAd!!.show()
            }
            return
        }

        if (this.mRewardedAd != null) {
            if(this.mRewardedAd != null && this.mRewardedAd!!.isReady) {
                this.mRewardedAd!!.show()
            }
            return
        }

        // Reached when no field is set, for example while a native ad is still rendering, after a
        // failed native load, or after decomission.
        listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
    }

    /**
     * Only drops this class's references, so a later showViewAd reports nothingToRender until
     * loadViewAd runs again.
     */
    override fun decomission() {
        super.decomission()
        this.mNativeAdView = null
        this.mInterstitialAd = null
        this.mRewardedAd = null
        this.mBannerAd = null
    }

    override val adapterVersion: String get() {
        // Fixed strings; neither value is read from OpenWrapSDK at runtime.
        return "1.0.0"
    }

    override val sdkVersion: String get() {
        return "3.1.0"
    }

    //privates
    private fun loadBannerAd(
        context: Context,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String,
        testMode: Boolean,
        size: POBAdSize,
        onRendered: () -> Unit,
        onClicked: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        val wrapper = PubmaticWrapper()
        val banner = wrapper.createBanner(context, pubId, profileId, openWrapAdUnitId, size)
        // Each override forwards to the matching lambda first and then calls the base listener
        // implementation.
        banner.setListener(object : POBBannerView.POBBannerViewListener() {
            override fun onAdReceived(banner: POBBannerView) {
                Timber.d("banner - onAdReceived")
                onRendered()
                super.onAdReceived(banner)
            }

            override fun onAdFailed(banner: POBBannerView, error: POBError) {
                Timber.d("banner - onAdFailed [$error]")
                // The adapter's banner error value gets OpenWrap's message and code attached
                // before it is passed to onFailed.
                val err = AdmixesError.bannerAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
                super.onAdFailed(banner, error)
            }

            override fun onAdClicked(banner: POBBannerView) {
                Timber.d("banner - onAdClicked")
                onClicked()
                super.onAdClicked(banner)
            }
        })

        // adRequest is nullable. When it is null, test mode is not applied, but loadAd still runs.
        banner.adRequest?.enableTestMode(testMode)
        banner.loadAd()
        // Stored after the load has started, which lets showViewAd return this view before any ad
        // has been received.
        this.mBannerAd = banner
    }

    private fun loadInterstitialAd(
        activity: Activity,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String,
        testMode: Boolean,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit,
        onCompleted: () -> Unit,
        onClicked: () -> Unit
    ) {
        val wrapper = PubmaticWrapper()
        val interstitialAd = wrapper.createInterstitial(
            activity = activity,
            pubId = pubId,
            profileId = profileId,
            openWrapAdUnitId = openWrapAdUnitId
        )

        interstitialAd.setListener(object : POBInterstitial.POBInterstitialListener() {
            override fun onAdReceived(ad: POBInterstitial) {
                Timber.d("interstitial - onAdReceived")
                // Only signals that the ad is loaded. Showing waits until showViewAd finds it
                // ready.
                onRendered()
            }

            override fun onAdFailedToLoad(ad: POBInterstitial, error: POBError) {
                Timber.d("interstitial - onAdFailedToLoad [$error]")
                val err = AdmixesError.interstitialAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
            }

            // Show failures go through the same onFailed as load failures, so the listener's
            // onAdViewLoadFailed can fire after showViewAd has called show().
            override fun onAdFailedToShow(ad: POBInterstitial, error: POBError) {
                Timber.d("interstitial - onAdFailedToShow [$error]")
                val err = AdmixesError.interstitialAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
            }

            override fun onAdClosed(interstitial: POBInterstitial) {
                Timber.d("interstitial - onAdClosed")
                // Closing the full-screen ad is what produces onAdCompleted for the listener.
                onCompleted()
                super.onAdClosed(interstitial)
            }

            override fun onAdClicked(interstitial: POBInterstitial) {
                Timber.d("interstitial - onAdClicked")
                onClicked()
                super.onAdClicked(interstitial)
            }
        })

        interstitialAd.adRequest?.enableTestMode(testMode)
        interstitialAd.loadAd()
        this.mInterstitialAd = interstitialAd
    }

    private fun loadRewardedAd(
        activity: Activity,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String,
        testMode: Boolean,
        onRendered: () -> Unit,
        onFailed: (AdmixesError) -> Unit,
        onCompleted: () -> Unit,
        onClicked: () -> Unit
    ) {
        // Created directly through OpenWrap's factory, which can return null. Every later call
        // uses ?., so a null result means no listener, no load, and no callback ever reaches the
        // loadViewAd listener.
        val rewardedAd = POBRewardedAd.getRewardedAd(
            activity,
            pubId,
            profileId,
            openWrapAdUnitId
        )

        rewardedAd?.setListener(object : POBRewardedAd.POBRewardedAdListener() {
            override fun onAdReceived(ad: POBRewardedAd) {
                Timber.d("rewarded - onAdReceived")
                onRendered()
                super.onAdReceived(ad)
            }

            override fun onAdFailedToLoad(ad: POBRewardedAd, error: POBError) {
                Timber.d("rewarded - onAdFailedToLoad [$error]")
                val err = AdmixesError.interstitialAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
                super.onAdFailedToLoad(ad, error)
            }

            override fun onAdFailedToShow(ad: POBRewardedAd, error: POBError) {
                Timber.d("rewarded - onAdFailedToShow [$error]")
                val err = AdmixesError.interstitialAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
                super.onAdFailedToShow(ad, error)
            }

            override fun onAdClosed(ad: POBRewardedAd) {
                Timber.d("rewarded - onAdClosed")
                // As with interstitials, completion is signalled on close, not by a separate
                // reward callback.
                onCompleted()
                super.onAdClosed(ad)
            }

            override fun onAdClicked(ad: POBRewardedAd) {
                Timber.d("rewarded - onAdClicked")
                onClicked()
                super.onAdClicked(ad)
            }
        })
        rewardedAd?.adRequest?.enableTestMode(testMode)
        rewardedAd?.loadAd()
        this.mRewardedAd = rewardedAd
    }

    private fun loadNativeAd(
        context: Context,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String,
        testMode: Boolean,
        binder: SimpleViewBinder,
        onRendered: () -> Unit,
        onClicked: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        // nView is the outer container later given to the host. adMedium is the template that
        // holds the host's inflated native layout.
        val nView = FrameLayout(context)
        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        val layout = binder.nativeAdLayout
        val wrapper = PubmaticWrapper()
        val adMedium = wrapper.createNativeTemplate(context)
        // Inflating with nView as parent but attachToRoot false gives the root FrameLayout layout
        // params. The view itself is then added to adMedium, not to nView.
        val myView = (inf as LayoutInflater).inflate(layout, nView, false);
        // Clears any children the template already had, so it holds only the host layout.
        adMedium.removeAllViews();
        adMedium.addView(myView);

        val nativeLoader = wrapper.createNativeLoader(
            context = context,
            pubId = pubId,
            profileId = profileId,
            openWrapAdUnitId = openWrapAdUnitId
        )

        nativeLoader.setAdLoaderListener(object : POBNativeAdLoaderListener {
            override fun onAdReceived(adLoader: POBNativeAdLoader, nativeAd: POBNativeAd) {
                Timber.d("native - onAdReceived")
                adMedium.isEnabled = false
                // Precondition: the binder's layout must contain views with titleId, bodyTextId,
                // iconImageId and ctaId. A missing id makes findViewById return null, and the
                // property access then throws inside this callback, where loadViewAd's try does
                // not reach.
                val title = adMedium.findViewById<TextView>(binder.titleId)
                title.isEnabled = false
                adMedium.setTitle(title)
                val desc = adMedium.findViewById<TextView>(binder.bodyTextId)
                desc.isEnabled = false
                adMedium.setDescription(desc)
                val iconImage = adMedium.findViewById<ImageView>(binder.iconImageId)
                iconImage.isEnabled = false
                adMedium.setIconImage(iconImage)

                //updateCTA
                val btn = adMedium.findViewById<Button>(binder.ctaId)
                // Clicks on the host's button are passed to the template's own call-to-action
                // view. If getCta() returns null, the click does nothing.
                btn.setOnClickListener { adMedium.getCta()?.callOnClick() }

                //render Pob
                nativeAd.renderAd(adMedium, object : POBNativeAdListener {
                    // The container is filled and published in mNativeAdView before onRendered
                    // runs, so a showViewAd triggered by the listener already finds the view.
                    override fun onNativeAdRendered(ad: POBNativeAd) {
                        Timber.d("native - onNativeAdRendered")
                        nView.removeAllViews()
                        nView.addView(ad.adView)
                        mNativeAdView = nView
                        onRendered()
                    }

                    override fun onNativeAdClosed(ad: POBNativeAd) { }

                    override fun onNativeAdClicked(ad: POBNativeAd) {
                        Timber.d("native - onNativeAdClicked")
                        onClicked()
                    }

                    override fun onNativeAdRenderingFailed(ad: POBNativeAd, error: POBError) {
                        Timber.d("native - onNativeAdRenderingFailed [$error]")
                        val err = AdmixesError.nativeAdLoadFailed
                        err.specificError = error.errorMessage
                        err.specificErrorCode = error.errorCode
                        onFailed(err)
                    }

                    override fun onNativeAdImpression(ad: POBNativeAd) { }

                    override fun onNativeAdOpened(ad: POBNativeAd) { }

                    // This overload also forwards to onClicked, so both click callbacks reach the
                    // listener in the same way.
                    override fun onNativeAdClicked(p0: POBNativeAd, uri: String) {
                        Timber.d("native - onNativeAdClicked")
                        onClicked()
                    }

                    override fun onNativeAdLeavingApplication(ad: POBNativeAd) { }
                })
            }

            // Covers failures before any native ad exists. Failures after a native ad is received
            // arrive through onNativeAdRenderingFailed above.
            override fun onFailedToLoad(adLoader: POBNativeAdLoader, error: POBError) {
                Timber.d("native - onFailedToLoad [$error]")
                val err = AdmixesError.nativeAdLoadFailed
                err.specificError = error.errorMessage
                err.specificErrorCode = error.errorCode
                onFailed(err)
            }
        })

        // The loader is kept in no field. Only the rendered container survives, through
        // mNativeAdView.
        nativeLoader.adRequest?.enableTestMode(testMode)
        nativeLoader.loadAd()
    }

    /**
     * Only called for BANNER and MREC in this class. Any other type falls back to 300x250.
     */
    private fun format(type: AdTypes): POBAdSize {
        return when(type) {
            AdTypes.BANNER -> POBAdSize.BANNER_SIZE_320x50
            AdTypes.MREC -> POBAdSize.BANNER_SIZE_300x250
            else -> POBAdSize.BANNER_SIZE_300x250
        }
    }
}
