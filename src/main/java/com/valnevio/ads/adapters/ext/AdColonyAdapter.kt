/*
 * Connects the AdColony SDK to the view-adapter contract for interstitial, rewarded, banner and
 * MREC ads. initialize configures AdColony with privacy options built from the SDK config, guarded
 * by a flag that every instance shares. loadViewAd checks its inputs and dispatches by ad type to
 * an AdColony request. That request's callbacks store the filled ad and report through a
 * per-format listener holder. showViewAd has something to show only after a fill callback has
 * stored an ad. decomission destroys and clears all three stored ads.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.activity.ComponentActivity

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.valnevio.ads.AdmixesAdsSDK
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
import com.valnevio.ads.models.wrappers.AdColonyAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper

import java.util.concurrent.atomic.AtomicBoolean

class AdColonyAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {
    /**
     * Sets the new user ID on AdColony's current app options and applies them back, leaving the
     * other options as they were.
     */
    override fun updateUserId(uuid: String) {
        AdColony.setAppOptions(AdColony.getAppOptions().setUserID(uuid))
        super.updateUserId(uuid)
    }

    override val adapterVersion = "1.0.0"
    override val sdkVersion = "4.8.0"
    
    private var _dataWrapper: AdColonyAdDataWrapper? = null

    companion object {
        /**
         * This flag is shared by every adapter instance. Once one initialize succeeds, later calls
         * report success without configuring AdColony again.
         */
        private val isInitialized = AtomicBoolean(false)
    }

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if(isInitialized.get()) {
            callback.initialized()
            return
        }
        // A missing appId fails without configuring anything. A present one is passed to AdColony
        // as the app ID.
        config["appId"]?.let {
            if(configure(sdk.context, it)) {
                isInitialized.set(true)
                callback.initialized()
            } else {
                // The flag is left false, so a later initialize call tries configuring again.
                isInitialized.set(false)
                callback.failedToInitialize()
            }
        } ?: run {
            AdmixesError.sdkInitializationFailed(AdSdk.AD_COLONY.title)
            callback.failedToInitialize()
        }
    }

    override fun decomission() {
        super.decomission()

        // Destroying and then clearing all three ads means a later showViewAd finds nothing and
        // reports nothingToRender.
        mInterstitialAd?.destroy()
        mRewardedAd?.destroy()
        mBannerAd?.destroy()

        mInterstitialAd = null
        mRewardedAd = null
        mBannerAd = null
    }

    private var mInterstitialAd: AdColonyInterstitial? = null
    /**
     * Each format keeps its own listener holder. Callbacks registered at load time reach whichever
     * listener was set last, whether at load or at show.
     */
    private val interstitialIVAWrapper = IVAWrapper()
    private var mRewardedAd: AdColonyInterstitial? = null
    private val rewardedIVAWrapper = IVAWrapper()
    private var mBannerAd: AdColonyAdView? = null
    private val bannerIVAWrapper = IVAWrapper()

    override fun loadViewAd(dataWrapper: AdDataWrapper, listener: IViewAdapterListener, activity: ComponentActivity?, bases: Array<NativeAdViewBinderBase>?) {
        // The cast sits outside the try, so a wrapper of another type throws to the caller instead
        // of being reported to the listener.
        this._dataWrapper = dataWrapper as AdColonyAdDataWrapper
        // The activity check runs first, so a null activity together with an empty ad unit reports
        // activityNull.
        if(activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        } else if (this._dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        try {
            when (dataWrapper.type) {
                // Lock-screen placements are rejected only for interstitial and rewarded ads;
                // banner and MREC load either way.
                AdTypes.INTERSTITIAL -> if(dataWrapper.isLockScreen) listener.onAdViewLoadFailed(AdmixesError.adColonyInterstitialNotSupported) else loadInterstitialAd(this._dataWrapper!!.adUnit, listener)
                AdTypes.REWARDED -> if(dataWrapper.isLockScreen) listener.onAdViewLoadFailed(AdmixesError.adColonyRewardedNotSupported) else loadRewardedAd(this._dataWrapper!!.adUnit, listener)
                AdTypes.BANNER -> loadBannerAd(this._dataWrapper!!.adUnit, listener, AdColonyAdSize.BANNER)
                AdTypes.MREC -> loadBannerAd(this._dataWrapper!!.adUnit, listener, AdColonyAdSize.MEDIUM_RECTANGLE)
                else -> listener.onAdViewLoadFailed(AdmixesError.adColonyNotSupportedType)
            }
        } catch (e: Exception) {
            Timber.Forest.e(e)
            val error = AdmixesError.unknownError
            // The exception message, or an empty string when it has none, is attached to the error
            // sent to the listener.
            error.specificError = e.message ?: ""
            listener.onAdViewLoadFailed(error)
        }
    }

    /**
     * Only the first stored ad is used, in the order interstitial, rewarded, banner. For example,
     * with both an interstitial and a banner stored, only the interstitial is shown.
     */
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        if (mInterstitialAd != null) {
            // The show-time listener replaces the load-time one, so the open, click and close
            // callbacks go to it.
            interstitialIVAWrapper.listener = listener
            // takeUnless turns an expired ad into null. A null result and a false show() result
            // both fail the != true test, so either case reports a display failure.
            if (mInterstitialAd?.takeUnless { it.isExpired }?.show() != true) interstitialIVAWrapper.listener?.onAdViewDisplayFailed(AdmixesError.adColonyInterstitialFailedToShow)
        } else if (mRewardedAd != null) {
            rewardedIVAWrapper.listener = listener
            if (mRewardedAd?.takeUnless { it.isExpired }?.show() != true) rewardedIVAWrapper.listener?.onAdViewDisplayFailed(AdmixesError.adColonyRewardedFailedToShow)
        } else if (mBannerAd != null) {
            bannerIVAWrapper.listener = listener
            // Banners have no show call. The stored view is handed over as ready, and displayed is
            // reported at once.
            bannerIVAWrapper.listener?.onAdViewReady(mBannerAd)
            bannerIVAWrapper.listener?.onAdViewDisplayed()
        } else {
            listener.onAdViewPrepareFailed(AdmixesError.nothingToRender)
        }
    }

    private fun loadInterstitialAd(adUnit: String, listener: IViewAdapterListener) {
        interstitialIVAWrapper.listener = listener
        AdColony.requestInterstitial(adUnit, object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial) {
                // Storing the ad here is what lets showViewAd take the interstitial branch.
                mInterstitialAd = ad
                interstitialIVAWrapper.listener?.onAdViewLoaded()
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                // An unfilled request reaches the listener as a prepare failure, not a load
                // failure.
                interstitialIVAWrapper.listener?.onAdViewPrepareFailed(AdmixesError.adColonyInterstitialFailedToLoad)
                super.onRequestNotFilled(zone)
            }

            override fun onOpened(interstitial: AdColonyInterstitial) {
                interstitialIVAWrapper.listener?.onAdViewDisplayed()
                super.onOpened(interstitial)
            }

            override fun onClosed(interstitial: AdColonyInterstitial) {
                // Clearing the ad on close means the next showViewAd no longer picks this
                // interstitial. Completion for interstitials is reported here, on close.
                mInterstitialAd = null
                interstitialIVAWrapper.listener?.onAdCompleted()
                super.onClosed(interstitial)
            }

            override fun onClicked(interstitial: AdColonyInterstitial) {
                interstitialIVAWrapper.listener?.onAdViewClicked()
                super.onClicked(interstitial)
            }
        })
    }

    private fun loadRewardedAd(adUnit: String, listener: IViewAdapterListener) {
        rewardedIVAWrapper.listener = listener
        // AdColony holds a single reward listener, and each rewarded load replaces it. Completion
        // is reported only when the reward reports success.
        AdColony.setRewardListener { reward ->
            if (reward.success()) rewardedIVAWrapper.listener?.onAdCompleted()
        }
        // Both the confirmation dialog and the results dialog around the rewarded view are turned
        // off.
        val options: AdColonyAdOptions = AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false)
        AdColony.requestInterstitial(adUnit, object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial) {
                mRewardedAd = ad
                rewardedIVAWrapper.listener?.onAdViewLoaded()
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                rewardedIVAWrapper.listener?.onAdViewPrepareFailed(AdmixesError.adColonyRewardedFailedToLoad)
                super.onRequestNotFilled(zone)
            }

            override fun onOpened(interstitial: AdColonyInterstitial) {
                rewardedIVAWrapper.listener?.onAdViewDisplayed()
                super.onOpened(interstitial)
            }

            // Completion is reported only by the reward callback above, not on close.
            override fun onClosed(interstitial: AdColonyInterstitial) {
                super.onClosed(interstitial)
            }

            override fun onClicked(interstitial: AdColonyInterstitial) {
                rewardedIVAWrapper.listener?.onAdViewClicked()
                super.onClicked(interstitial)
            }
        }, options)
    }

    private fun loadBannerAd(adUnit: String, listener: IViewAdapterListener, size: AdColonyAdSize) {
        bannerIVAWrapper.listener = listener
        // The size argument chooses banner or medium rectangle. This listener has no open
        // callback, so displayed is reported from showViewAd instead.
        AdColony.requestAdView(adUnit, object : AdColonyAdViewListener() {
            override fun onRequestFilled(ad: AdColonyAdView) {
                mBannerAd = ad
                bannerIVAWrapper.listener?.onAdViewLoaded()
            }

            override fun onClicked(view: AdColonyAdView) {
                bannerIVAWrapper.listener?.onAdViewClicked()
                super.onClicked(view)
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                bannerIVAWrapper.listener?.onAdViewPrepareFailed(AdmixesError.adColonyBannerFailedToLoad)
                super.onRequestNotFilled(zone)
            }
        }, size)
    }

    /**
     * Each branch smart-casts the context so the matching AdColony.configure overload gets the
     * same options and app ID. A null context or any other kind of Context returns false, and
     * initialization fails.
     */
    private fun configure(context: Context?, appId: String): Boolean {
        return when(context) {
            is Activity -> AdColony.configure(context, getOptions(), appId)
            is Application -> AdColony.configure(context, getOptions(), appId)
            else -> false
        }
    }

    /**
     * The privacy flags and user ID are read from the SDK config when configure runs. GDPR always
     * applies; the user's consent is its consent string ("1" given, "0" not).
     */
    private fun getOptions(): AdColonyAppOptions {
        // CCPA and COPPA are marked required from the config's doNotSell and ageRestricted flags.
        // The user ID set here can later be replaced through updateUserId.
        return AdColonyAppOptions()
            .setPrivacyFrameworkRequired("GDPR", true)
            .setPrivacyConsentString("GDPR", if (sdk.config.hasUserConsent) "1" else "0")
            .setPrivacyFrameworkRequired("CCPA", sdk.config.doNotSell)
            .setPrivacyFrameworkRequired("COPPA", sdk.config.ageRestricted)
            .setUserID(sdk.userUuid())
    }
}
