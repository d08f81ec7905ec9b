/*
 * Adapts the Mintegral SDK to the AdMixes adapter interface so that one adapter instance can
 * initialize the SDK, load a banner, native, rewarded or interstitial ad, and later show it.
 * loadViewAd stores the data wrapper and picks a private loader by ad type. Each loader builds a
 * Mintegral view or handler, stores it in a field, attaches a listener that turns SDK callbacks
 * into IViewAdapterListener calls, and then starts the load. showViewAd reads those same fields to
 * decide what to hand over or show, so it has to come after a loadViewAd call.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber.Forest
import com.valnevio.ads.helpers.toPixelUnits
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.MintegralDataWrapper
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBMultiStateEnum
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeAdvancedAdListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.out.SDKInitStatusListener
import java.util.concurrent.atomic.AtomicBoolean

class MintegralAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    companion object {
        /**
         * Lives in the companion, so every adapter instance shares it. It is set only in
         * onInitSuccess, which means a failed init leaves it false and a later initialize call
         * tries again.
         */
        val isInitialized: AtomicBoolean = AtomicBoolean(false)
    }

    /**
     * The four ad fields below are only ever assigned, never cleared. showViewAd uses whichever
     * one is non-null, so they are the link between a load call and a later show call.
     */
    private var _mBannerAd: MBBannerView? = null
    private var _mRewardedHandler: MBRewardVideoHandler? = null
    private var _mInterstitialHandler: MBNewInterstitialHandler? = null
    private var _mNativeAdView: FrameLayout? = null
    /**
     * Kept as a field because loadBannerAd reads the ad type from it rather than taking the type
     * as a parameter.
     */
    private var _dataWrapper: MintegralDataWrapper? = null


    override val sdkVersion: String get() = "16.4.51"

    override val adapterVersion: String get() = "1.0.0"

    override fun initialize(
        config: Map<String, String>,
        callback: IAdSDKInitialization
    ) {

        // Once any instance has initialized, the callback is answered at once without touching the
        // SDK again.
        if (isInitialized.get()) {
            callback.initialized()
            return
        }

        // A missing key falls back to a non-empty default, so the else branch below is reached
        // only when config maps a key to an empty string.
        val appId = config["appId"] ?: "YOUR_MINTEGRAL_APP_ID"
        val apiKey = config["apiKey"] ?: "YOUR_MINTEGRAL_APP_KEY"

        if (appId.isNotEmpty() && apiKey.isNotEmpty()) {
            val sdk = MBridgeSDKFactory.getMBridgeSDK()
            val map =  sdk.getMBConfigurationMap(appId, apiKey)

            // Privacy flags are written before sdk.init, so they are already set when
            // initialization starts.
            handlePrivacy(sdk)

            sdk.init(map, this.sdk.context, object : SDKInitStatusListener {
                override fun onInitSuccess() {
                    isInitialized.set(true)
                    callback.initialized()
                }

                override fun onInitFail(error: String?) {
                    Forest.e("Mintegral Initialization failed")
                    callback.failedToInitialize()
                }
            })
        } else {
            AdmixesError.sdkInitializationFailed(AdSdk.MINTEGRAL.title)
            callback.failedToInitialize()
        }
    }

    private fun handlePrivacy(sdk: MBridgeSDK) {
        // The boolean consent flag is turned into 1 or 0, and that one value is passed to both the
        // private-info call and setConsentStatus.
        val hasConsent = if (this.sdk.config.hasUserConsent) 1 else 0
        sdk.setUserPrivateInfoType(this.sdk.context, "authority_all_info", hasConsent)
        sdk.setConsentStatus(this.sdk.context, hasConsent)
        sdk.setDoNotTrackStatus(this.sdk.context, this.sdk.config.doNotSell)

        sdk.setCoppaStatus(this.sdk.context, this.sdk.config.ageRestricted)
    }


    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        callback: Array<NativeAdViewBinderBase>?
    ) {
        // This cast runs outside the try block, so a wrapper of another type throws to the caller
        // instead of being reported as unknownError.
        _dataWrapper = dataWrapper as MintegralDataWrapper

        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }

        // Only an exactly empty ad unit is rejected here; any other string goes on to the SDK.
        if (_dataWrapper?.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        // The catch turns any exception thrown by a loader into unknownError. That covers
        // getFormat's IllegalArgumentException and the Activity cast in loadNativeAd.
        try {
            when (dataWrapper.type) {
                // All four banner sizes share one loader, and getFormat and getBannerLayout tell
                // them apart later through _dataWrapper.type.
                AdTypes.BANNER,
                AdTypes.MREC,
                AdTypes.LARGE,
                AdTypes.SMART -> {
                    loadBannerAd(activity, _dataWrapper!!.adPlacement, _dataWrapper!!.adUnit, listener)
                }
                AdTypes.NATIVE -> {
                    loadNativeAd(activity, _dataWrapper!!.adPlacement, _dataWrapper!!.adUnit, listener)
                }

                AdTypes.REWARDED -> {
                    // Full-screen rewarded and interstitial ads are refused when the wrapper marks
                    // a lock-screen placement. Banner and native ads do not have this check.
                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.mintegralRewardedNotSupported)
                        return
                    }

                    loadRewardedAd(activity, _dataWrapper!!.adPlacement, _dataWrapper!!.adUnit, listener)
                }
                AdTypes.INTERSTITIAL -> {

                    if (dataWrapper.isLockScreen) {
                        listener.onAdViewLoadFailed(AdmixesError.mintegraInterstitialNotSupported)
                        return
                    }

                    loadInterstitialAd(activity, _dataWrapper!!.adPlacement, _dataWrapper!!.adUnit, listener)
                }
                else -> {
                    Forest.e("Mintegral ad type not supported")
                    listener.onAdViewLoadFailed(AdmixesError.mintegralNotSupportedType)
                }
            }

        } catch (e: Exception) {
            Forest.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // Fields are checked in a fixed order: banner, native, rewarded, interstitial. The first
        // non-null one wins. View ads are handed to the listener and reported as displayed right
        // away. Full-screen handlers are shown only if they are ready; otherwise nothing is
        // reported, neither display nor failure.
        if (_mBannerAd != null) {
            listener.onAdViewReady(_mBannerAd!!)
            listener.onAdViewDisplayed()
        } else if (_mNativeAdView != null) {
            listener.onAdViewReady(_mNativeAdView!!)
            listener.onAdViewDisplayed()
        } else if (_mRewardedHandler != null) {
            if (_mRewardedHandler!!.isReady) {
                _mRewardedHandler?.show()
            }
        } else if (_mInterstitialHandler != null) {
            if (_mInterstitialHandler!!.isReady) {
                _mInterstitialHandler?.show()
            }
        } else {
            // This is reached only when no load has stored any ad object.
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    private fun loadBannerAd(
        context: Context,
        placementId: String,
        adUnitId: String,
        listener: IViewAdapterListener
    ) {

        val adView = MBBannerView(context)

        // getBannerLayout always returns FrameLayout.LayoutParams, which is what makes the cast
        // further down hold. For example, MREC gives 300 by 250, each converted through
        // toPixelUnits.
        adView.layoutParams = getBannerLayout(_dataWrapper!!.type, context)

        val format = getFormat(_dataWrapper!!.type)

        // The format code comes from getFormat. Both numeric size arguments are passed as 0.
        adView.init(BannerSize(format, 0, 0), placementId, adUnitId)

        adView.setAllowShowCloseBtn(true)
        adView.setBannerAdListener(object : BannerAdListener {
            override fun onLoadFailed(p0: MBridgeIds?, p1: String?) {
                Forest.i("onLoadFailed $p0 + $p1")
                // If the SDK gives no message, the text "N/A" is used.
                listener.onAdViewLoadFailed(AdmixesError.adNotLoaded(p1 ?: "N/A"))
            }

            // Only load success, load failure and click reach the listener. The other banner
            // callbacks are just logged.
            override fun onLoadSuccessed(p0: MBridgeIds?) {
                Forest.i("onLoadSuccesses $p0")
                listener.onAdViewLoaded()
            }

            override fun onLogImpression(p0: MBridgeIds?) {
                Forest.i("onLogImpression $p0")
            }

            override fun onClick(p0: MBridgeIds?) {
                Forest.i("onClick $p0")
                listener.onAdViewClicked()
            }

            override fun onLeaveApp(p0: MBridgeIds?) {
                Forest.i("onLeaveApp $p0")
            }

            override fun showFullScreen(p0: MBridgeIds?) {
                Forest.i("showFullScreen $p0")
            }

            override fun closeFullScreen(p0: MBridgeIds?) {
                Forest.i("closeFullScreen $p0")
            }

            override fun onCloseBanner(p0: MBridgeIds?) {
                Forest.i("onCloseBanner $p0")
            }
        })

        // Gravity is set on the params read back from the view and then assigned again, so the
        // view gets the updated params object.
        val params = adView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        adView.layoutParams = params

        // The view is stored before load starts, so showViewAd can hand it over even if the load
        // has not finished yet.
        _mBannerAd = adView
        _mBannerAd!!.load()
    }

    private fun loadRewardedAd(
        context: Context,
        placementId: String,
        adUnitId: String,
        listener: IViewAdapterListener
    ) {

        // The handler is stored before its listener is set, so showViewAd sees it while loading is
        // still in progress, and its isReady check decides whether show is called.
        val videoHandler = MBRewardVideoHandler(context, placementId, adUnitId)

        _mRewardedHandler = videoHandler
        _mRewardedHandler!!.setRewardVideoListener(object : RewardVideoListener {

            // Loaded is reported on onVideoLoadSuccess. onLoadSuccess below is left empty, so the
            // listener hears about loading only once.
            override fun onVideoLoadSuccess(p0: MBridgeIds?) {
                listener.onAdViewLoaded()
            }

            override fun onLoadSuccess(p0: MBridgeIds?) {
            }

            override fun onVideoLoadFail(p0: MBridgeIds?, p1: String?) {
                // The SDK message is written into specificError, or an empty string if there is
                // none, before the error is forwarded.
                val e = AdmixesError.rewardedAdLoadFailed
                e.specificError = p1 ?: ""
                listener.onAdViewLoadFailed(e)
            }

            override fun onAdShow(p0: MBridgeIds?) {
            }

            // Completion is reported on close only when the reward info marks the view complete.
            override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
                if (p1?.isCompleteView == true) {
                    listener.onAdCompleted()
                }
            }

            override fun onShowFail(p0: MBridgeIds?, p1: String?) {
                val e = AdmixesError.rewardedAdShowFailed
                e.specificError = p1 ?: ""
                listener.onAdViewDisplayFailed(e)
            }

            override fun onVideoAdClicked(p0: MBridgeIds?) {
                listener.onAdViewClicked()
            }

            override fun onVideoComplete(p0: MBridgeIds?) {
            }

            override fun onEndcardShow(p0: MBridgeIds?) {
            }
        })

        // Mute playback is set before load is called.
        _mRewardedHandler!!.playVideoMute(1)


        // **Load to fetch ad data**
        _mRewardedHandler!!.load()
    }

    private fun loadInterstitialAd(
        context: Context,
        placementId: String,
        adUnitId: String,
        listener: IViewAdapterListener
    ) {
        // Follows the same store-then-listen-then-load order as the rewarded loader, which lets
        // showViewAd check isReady on this handler.
        val videoHandler = MBNewInterstitialHandler(context, placementId, adUnitId)

        _mInterstitialHandler = videoHandler
        _mInterstitialHandler!!.setInterstitialVideoListener(object : NewInterstitialListener {
            // Campaign success is ignored. Loaded is reported only from onResourceLoadSuccess.
            override fun onLoadCampaignSuccess(p0: MBridgeIds?) {

            }

            override fun onResourceLoadSuccess(p0: MBridgeIds?) {
                listener.onAdViewLoaded()
            }

            override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
                // Load and show failures copy the SDK message into specificError, or an empty
                // string if there is none.
                val e = AdmixesError.interstitialAdLoadFailed
                e.specificError = p1 ?: ""
                listener.onAdViewLoadFailed(e)
            }

            override fun onAdShow(p0: MBridgeIds?) {

            }

            // Completion is reported on every close. onAdCloseWithNIReward below
            // reports nothing.
            override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
                listener.onAdCompleted()
            }

            override fun onShowFail(p0: MBridgeIds?, p1: String?) {
                val e = AdmixesError.interstitialAdShowFailed
                e.specificError = p1 ?: ""
                listener.onAdViewDisplayFailed(e)
            }

            override fun onVideoComplete(p0: MBridgeIds?) {

            }

            override fun onEndcardShow(p0: MBridgeIds?) {

            }

            override fun onAdClicked(p0: MBridgeIds?) {
                listener.onAdViewClicked()
            }

            override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {

            }
        })
        // Mute playback is set before load, as in the rewarded loader.
        _mInterstitialHandler!!.playVideoMute(1)

        // **Load to fetch ad data**
        _mInterstitialHandler!!.load()
    }

    private fun loadNativeAd(
        context: Context,
        placementId: String,
        adUnitId: String,
        listener: IViewAdapterListener
    ) {

        // This cast holds whenever the call comes through loadViewAd, because a ComponentActivity
        // is an Activity.
        val templateHandler = MBNativeAdvancedHandler(context as Activity, placementId, adUnitId)

        // The template is sized 300 by 250 through toPixelUnits, the same size as the FrameLayout
        // slot it is placed in below.
        templateHandler.setNativeViewSize(context.toPixelUnits(300), context.toPixelUnits(250))
        templateHandler.setCloseButtonState(MBMultiStateEnum.positive)
        templateHandler.setPlayMuteState(1)
        templateHandler.autoLoopPlay(2)

        // Only load success, load failure and click reach the listener. The other callbacks are
        // just logged.
        templateHandler.setAdListener(object : NativeAdvancedAdListener {

            override fun onLoadFailed(
                p0: MBridgeIds?,
                p1: String?
            ) {
                Forest.i("onLoadFailed $p0 + $p1")
                // The error is forwarded with the SDK message in specificError, or an empty string
                // if there is none.
                val e = AdmixesError.adNotLoaded
                e.specificError = p1 ?: ""
                listener.onAdViewLoadFailed(e)
            }

            override fun onLoadSuccessed(p0: MBridgeIds?) {
                Forest.i("onLoadSuccessed $p0")
                listener.onAdViewLoaded()
            }

            override fun onLogImpression(p0: MBridgeIds?) {
                Forest.i("onLogImpression $p0")
            }

            override fun onClick(p0: MBridgeIds?) {
                Forest.i("onClick $p0")
                listener.onAdViewClicked()
            }

            override fun onLeaveApp(p0: MBridgeIds?) {
                Forest.i("onLeaveApp $p0")
            }

            override fun showFullScreen(p0: MBridgeIds?) {
                Forest.i("showFullScreen $p0")
            }

            override fun closeFullScreen(p0: MBridgeIds?) {
                Forest.i("closeFullScreen $p0")
            }

            override fun onClose(p0: MBridgeIds?) {
                Forest.i("onClose $p0")
            }
        })


        // The SDK's view group is wrapped in a new FrameLayout. That wrapper, not the SDK view, is
        // what showViewAd hands to the listener.
        val view = templateHandler.adViewGroup

        val adView = FrameLayout(context)

        _mNativeAdView = adView

        // Centering the template inside the wrapper keeps it in the middle when the host gives the
        // wrapper more room than 300 by 250.
        adView.addView(
            view,
            FrameLayout.LayoutParams(
                context.toPixelUnits(300),
                context.toPixelUnits(250),
                Gravity.CENTER
            )
        )

        // load is called last, after the wrapper is stored and the view is attached.
        templateHandler.load()
    }


    // Maps the ad type to Mintegral's BannerSize type code
    private fun getFormat(format: AdTypes): Int {
        // Only the four banner types reach this method, through loadBannerAd. The throw for any
        // other type would be caught in loadViewAd and reported as unknownError.
        return when (format) {
            AdTypes.BANNER -> 4
            AdTypes.MREC -> 2
            AdTypes.LARGE -> 1
            AdTypes.SMART -> 3
            else -> throw IllegalArgumentException("Unsupported ad format: ${format.name}")
        }
    }

    /**
     * Sizes are given as width and height and converted with toPixelUnits. BANNER and SMART both
     * use 320 by 50, MREC uses 300 by 250, and LARGE uses 320 by 90. Any type not listed gets 320
     * by 250.
     */
    private fun getBannerLayout(type: AdTypes, context: Context): FrameLayout.LayoutParams {
        return when (type) {
            AdTypes.BANNER -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(320),
                    context.toPixelUnits(50)
                )
            }
            AdTypes.MREC -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(300),
                    context.toPixelUnits(250)
                )
            }
            AdTypes.LARGE -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(320),
                    context.toPixelUnits(90)
                )
            }
            AdTypes.SMART -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(320),
                    context.toPixelUnits(50)
                )
            }
            AdTypes.NATIVE -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(320),
                    context.toPixelUnits(50)
                )
            }

            else -> {
                FrameLayout.LayoutParams(
                    context.toPixelUnits(320),
                    context.toPixelUnits(250)
                )
            }
        }
    }

}
