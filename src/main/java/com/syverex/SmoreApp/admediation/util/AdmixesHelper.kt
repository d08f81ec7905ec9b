/*
 * Wraps the Admixes ads SDK: it initializes the SDK with the given Config, loads lock screen,
 * native/banner and rewarded full-screen ads for a placement, and stops loads. The lock screen
 * loadAds and stopLoading run their SDK call inside the initSdk callback. The view-ad and rewarded
 * methods call getInstance directly, so initialization must already have finished.
 * loadLockScreenAds places the SDK's content view into a caller's container, adds each callback to
 * a shared debug list, and reports Screen.Ad to a ScreenHandler when an ad switches in.
 */
package com.syverex.SmoreApp.admediation.util

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.callbacks.IInitialize
import com.valnevio.ads.callbacks.ILockscreenAd
import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.callbacks.IViewAd
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.Util
import java.util.ArrayList

class AdmixesHelper(val context: Context, val config: Config) {

    private val debugSync = Any()

    /**
     * Receives the screen to show; loadLockScreenAds reports Screen.Ad after each adSwitched.
     */
    interface ScreenHandler{
        fun handleScreen(screen: Screen)
    }
    enum class Screen{ Blank, Loading, Ad, Maintenance, Offline, VersionUpgrade }

    /**
     * loadNativeAd, the type-list loadAds and the rewarded methods call getInstance without going
     * through here, so this must complete before they are used.
     */
    fun initSdk(initialize: IInitialize?) {
        AdmixesAdsSDK.initialize(context, config, initialize)
    }

    /**
     * The load request is issued only from the initialization callback, so it waits for the SDK to
     * be ready.
     */
    fun loadAds(placement: String, activity: ComponentActivity, callback: ILockscreenAd, viewBinders: Array<NativeAdViewBinderBase>) {
        initSdk(object : IInitialize {
            override fun onInitialized() {
                AdmixesAdsSDK.getInstance().loadLockscreenAd(placement, activity, callback, viewBinders)
            }
        })
    }

    /**
     * Requests either a native or a banner ad for the placement; the result arrives through the
     * IViewAd callback.
     */
    fun loadNativeAd(placement: String, componentActivity: ComponentActivity, callback: IViewAd, viewBinders: Array<NativeAdViewBinderBase>) {
        AdmixesAdsSDK.getInstance().loadViewAd(placement, componentActivity, callback, listOf(
            AdTypes.NATIVE,
            AdTypes.BANNER
        ), viewBinders)
    }

    fun loadAds(placement: String, componentActivity: ComponentActivity, callback: IViewAd, types: List<AdTypes>, viewBinders: Array<NativeAdViewBinderBase>) {
        AdmixesAdsSDK.getInstance().loadViewAd(placement, componentActivity, callback, types, viewBinders)
    }

    fun loadLockScreenAds(
        contextActivity: ComponentActivity,
        adPlacement: String,
        mFsoContainer: ViewGroup,
        debugs: ArrayList<String>,
        adapter: ArrayAdapter<String>?,
        screenHeight: Int,
        unlockPositionY: Int,
        screenHandler: ScreenHandler
    ){
        // The native view binders come from remote config, not from the caller.
        val nativeBinders = FirebaseRemoteConfigHelper.getLSNativeBinders()
        // tracks the lock screen ad load for this placement
        val adProvider = object {
            fun loadStarted(adType: String) {
                Log.d("DEBUG", "loadStarted: $adPlacement ($adType)")
            }

            fun loadFinished() {
                Log.d("DEBUG", "loadFinished: $adPlacement")
            }

            fun clicked() {
                Log.d("DEBUG", "clicked: $adPlacement")
            }
        }
        // The call goes through the app-wide helper instance rather than this one, so
        // initialization uses that instance's context and config.
        Smore.getInstance().admixesHelper.loadAds(adPlacement, contextActivity, object: ILockscreenAd {
            override fun adContainerIsReady(contentView: View) {
                debugs.add(String.format("[%s] %s", Util.currentTime(), "adContainerIsReady"))
                Log.d("DEBUG", "adContainerIsReady");

                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL)
                // Clearing the container first makes each ready content view replace the previous
                // one instead of stacking on it.
                mFsoContainer.removeAllViews()
                mFsoContainer.addView(contentView, params)
            }

            override fun adSwitched(ad: AdmixesAd) {
                // The first-ad event is sent only while the stored flag is false; setting it to
                // true stops the event on later switches.
                if(!Smore.getInstance().localStore.shouldDisplayFirstAdImressionAd){
                    Smore.getLifecycle().addEventFirstAd()
                    Smore.getInstance().localStore.setShouldDisplayFirstAdImpressionAd(true)
                    Log.d("DEBUG", "StockAdFirstImpression sent")
                }
                // Interstitial and rewarded ads fill the whole container. Other types get a bottom
                // margin of screenHeight - unlockPositionY, for example 2000 - 1700 = 300.
                if(ad.type == AdTypes.INTERSTITIAL || ad.type == AdTypes.REWARDED) {
                    setMargins(mFsoContainer, 0, 0, 0, 0);
                }else {
                    setMargins(mFsoContainer, 0, 0, 0, screenHeight - unlockPositionY);
                }
                adProvider.loadFinished()
                screenHandler.handleScreen(Screen.Ad)
                Log.d("DEBUG", "adSwitched: "+ad);

                debugs.add(String.format("[%s] adSwitched: %s", Util.currentTime(), ad.networkName));
            }

            // Failures, timeouts and the no-ads case are only added to debugs; the screen is left
            // unchanged.
            override fun adSwitchFailed(ad: AdmixesAd, error: AdmixesError) {
                Log.d("DEBUG", "adSwitchFailed: "+ad);
                debugs.add(String.format("[%s] adSwitchFailed: %s", Util.currentTime(), ad));
            }

            override fun adClicked(ad: AdmixesAd) {
                adProvider.clicked()
                Log.d("DEBUG", "adClicked: "+ad);
                debugs.add(String.format("[%s] adClicked: %s", Util.currentTime(), ad));
            }

            override fun adSwitchTimeoutFailed(ad: AdmixesAd, error: AdmixesError) {
                debugs.add(String.format("[%s] adSwitchTimeoutFailed: %s", Util.currentTime(), ad));
            }

            override fun noAdsAvailable() {
                debugs.add(String.format("[%s] No ads available", Util.currentTime()));
            }

        }, nativeBinders)
        adProvider.loadStarted("native")
    }

    /**
     * Like the lock screen load, the stop request waits for initialization.
     */
    fun stopLoading(placement: String){
        initSdk(object : IInitialize {
            override fun onInitialized() {
                AdmixesAdsSDK.getInstance().stopLoading(placement)
            }
        })
    }

    /**
     * Only views whose layout params support margins are changed; otherwise the call does nothing.
     * requestLayout makes the new margins take effect.
     */
    private fun setMargins (view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Preloads a rewarded ad only. AdmixesRVLoadHelper implements this callback type and turns its
     * events into VideoState values.
     */
    fun loadRewardedVideo(contextActivity: ComponentActivity, placement: String, callback: IPreloadListener) {
        AdmixesAdsSDK.getInstance().preloadFullScreenAd(placement, contextActivity, callback, listOf(
            AdTypes.REWARDED
        ))
    }

    /**
     * Shows the ad preloaded for the same placement; AdmixesRVShowHelper implements the matching
     * IShowListener.
     */
    fun showRewardedVideo(placement: String, callback: IShowListener) {
        AdmixesAdsSDK.getInstance().showFullScreenAd(placement, callback)
    }
}
