/*
 * Loads Admixes native ads through the app's shared admixesHelper and places the container view
 * the SDK hands back into a FrameLayout supplied by the caller. The three entry points differ in
 * placement source, view binder and layout. loadNativeAd and loadAddInSwimLaneItem take the feed
 * placement from remote config and fill the frame in both directions, while
 * getNativeAdWithSimpleView takes the placement as an argument, asks for native and banner types
 * and wraps its height. Only loadNativeAd reports progress to a NativeAdProvider; the other
 * listeners only log. Every adContainerIsReady clears the frame first, so a repeated callback
 * replaces the earlier ad instead of stacking views.
 */
package com.syverex.SmoreApp.helpers

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.callbacks.IViewAd
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import timber.log.Timber

object AdMixesAdHelper {

    /**
     * Binds ads to feed_nativead_list_item through SimpleViewBinder, which maps the title, body,
     * advertiser, img, btnMore and options_view ids. A NativeAdProvider for the same placement
     * gets loadStarted("native") once the request is handed off, loadFinished on each adSwitched,
     * and clicked on each adClicked.
     */
    fun loadNativeAd(root: FrameLayout, activity: ComponentActivity) {
        val placement = FirebaseRemoteConfigHelper.getFeedPlacementId()
        // This anonymous subclass instance is made fresh for each call, so the lifecycle calls for
        // this request go to their own provider and never to one shared with another load.
        val nativeAdProvider = object : NativeAdProvider(placement) {}
        val nativeAdViewBinderBases = SimpleViewBinder(
            R.layout.feed_nativead_list_item,
            R.id.title_text_view,
            R.id.body_text_view,
            R.id.advertiser_textView,
            R.id.img,
            R.id.btnMore,
            R.id.options_view,
        )
        Smore.getInstance().admixesHelper.loadNativeAd(
            placement,
            activity,
            object: IViewAd {
                override fun adContainerIsReady(containerView: View) {
                    // MATCH_PARENT in both directions makes the ad container fill the whole frame.
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL
                    )
                    root.removeAllViews()
                    root.addView(containerView, layoutParams)
                }

                override fun adSwitched(ad: AdmixesAd) {
                    Timber.d("adSwitched")
                    nativeAdProvider.loadFinished()
                }

                // Switch failures, timeouts and noAdsAvailable only log. The frame keeps whatever
                // it already showed, and the provider never gets loadFinished for that attempt.
                override fun adSwitchFailed(
                    ad: AdmixesAd,
                    admixesError: AdmixesError
                ) {
                    Timber.d("adSwitchFailed")
                }

                override fun adSwitchTimeoutFailed(
                    ad: AdmixesAd,
                    admixesError: AdmixesError
                ) {
                    Timber.d("adSwitchTimeoutFailed")
                }

                override fun adClicked(ad: AdmixesAd) {
                    Timber.d("adClicked")
                    nativeAdProvider.clicked()
                }

                override fun noAdsAvailable() {
                    Timber.d("noAdsAvailable")
                }

            },
            arrayOf(nativeAdViewBinderBases)
        )
        // Called after loadNativeAd returns, with the fixed type label "native" for this request.
        nativeAdProvider.loadStarted("native")
    }

    /**
     * Uses the caller's binder instead of the built-in SimpleViewBinder, so the swim-lane layout
     * decides which views the ad fills. The binder is wrapped in a one-element array because
     * loadNativeAd takes an array of binders. No NativeAdProvider is involved, so nothing here is
     * reported beyond the logs.
     */
    fun loadAddInSwimLaneItem(root: FrameLayout, nativeAdViewBinder: NativeAdViewBinderBase, activity: ComponentActivity) {
        val placement = FirebaseRemoteConfigHelper.getFeedPlacementId()
        val arrayOfNativeAdViewBinders = Array(1) { nativeAdViewBinder }

        Smore.getInstance().admixesHelper.loadNativeAd(
            placement,
            activity,
            object: IViewAd {
                override fun adContainerIsReady(containerView: View) {
                    Timber.d( "AdMixesAdHelper adContainerIsReady")
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL
                    )
                    root.removeAllViews()
                    root.addView(containerView, layoutParams)
                }

                override fun adSwitched(ad: AdmixesAd) {
                    Timber.d("AdMixesAdHelper adSwitched")
                }

                override fun adSwitchFailed(ad: AdmixesAd, admixesError: AdmixesError) {
                    Timber.d("AdMixesAdHelper adSwitchFailed")
                }

                override fun adSwitchTimeoutFailed(ad: AdmixesAd, admixesError: AdmixesError) {
                    Timber.d("AdMixesAdHelper adSwitchTimeoutFailed")
                }

                override fun adClicked(ad: AdmixesAd) {
                    Timber.d("AdMixesAdHelper adClicked")
                }

                override fun noAdsAvailable() {
                    Timber.d("AdMixesAdHelper noAdsAvailable")
                }
            },
            arrayOfNativeAdViewBinders
        )
    }

    /**
     * Unlike the other two methods, this one goes through loadAds with AdTypes.NATIVE and BANNER,
     * so the container may hold either kind. The binder array only describes the native layout.
     */
    fun getNativeAdWithSimpleView(activity: ComponentActivity, root: FrameLayout, placement: String) {
        val nativeAdViewBinderBases = SimpleViewBinder(
            R.layout.feed_nativead_list_item,
            R.id.title_text_view,
            R.id.body_text_view,
            R.id.advertiser_textView,
            R.id.img,
            R.id.btnMore,
            R.id.options_view,
        )

        Smore.getInstance().admixesHelper.loadAds(
            placement,
            activity,
            object: IViewAd {
                override fun adContainerIsReady(containerView: View) {
                    Timber.d("AdMixesAdHelper adContainerIsReady")
                    // A WRAP_CONTENT height lets the frame grow or shrink to fit the ad, for
                    // example a banner, instead of filling its parent.
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL
                    )
                    root.removeAllViews()
                    root.addView(containerView, layoutParams)
                }

                override fun adSwitched(ad: AdmixesAd) {
                    Timber.d(  "AdMixesAdHelper adSwitched")
                }

                override fun adSwitchFailed(ad: AdmixesAd, admixesError: AdmixesError) {
                    Timber.d( "AdMixesAdHelper adSwitchFailed")
                }

                override fun adSwitchTimeoutFailed(ad: AdmixesAd, admixesError: AdmixesError) {
                    Timber.d( "AdMixesAdHelper adSwitchTimeoutFailed")
                }

                override fun adClicked(ad: AdmixesAd) {
                    Timber.d( "AdMixesAdHelper adClicked")
                }

                override fun noAdsAvailable() {
                    Timber.d( "AdMixesAdHelper noAdsAvailable")
                }
            },
            listOf(AdTypes.NATIVE, AdTypes.BANNER),
            arrayOf(nativeAdViewBinderBases)
        )

    }

}
