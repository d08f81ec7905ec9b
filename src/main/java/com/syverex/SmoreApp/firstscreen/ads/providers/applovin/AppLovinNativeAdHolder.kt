/*
 * Loads one AppLovin MAX native ad into a caller's FrameLayout once the SDK is initialized.
 * createNativeAd registers a listener on a new loader, sets the optional screen handler to
 * Loading, and loads into a view built by createNativeAdView. On success, any earlier ad is
 * destroyed through clean, the new ad is stored, the container's contents are replaced and shown,
 * and then rating, icon and media are filled in. On failure the container is made invisible.
 * nativeAd and nativeAdLoader are shared with clean, which destroys the stored ad through the
 * current loader.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.admediation.util.AdSDKInitializationListener
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.admediation.util.AppLovinHelper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import timber.log.Timber

class AppLovinNativeAdHolder(placement: String) : BaseAdProvider(placement) {
    /**
     * Holds the most recently loaded ad so clean can destroy it later.
     */
    private var nativeAd: MaxAd? = null
    /**
     * Replaced with a new loader on each createNativeAd call that gets past the empty-placement
     * check.
     */
    private var nativeAdLoader: MaxNativeAdLoader? = null

    fun createNativeAd(
        activity: Activity,
        nativeAdContainer: FrameLayout,
        screenHandler: AdmixesHelper.ScreenHandler?,
        layoutId: Int? = null,
    ) {
        AppLovinHelper.initSdk(object : AdSDKInitializationListener {
            override fun onInitialized() {
                // With an empty placement, no loader is created, the screen handler is never
                // called and loadStarted is not reported.
                if (placement.equals("")) {
                    Timber.d("Native Ad Unit is Empty, Load Failed")
                    return
                }

                nativeAdLoader = MaxNativeAdLoader(placement, activity)
                nativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                        // Runs before nativeAd is reassigned, so it destroys the ad from an
                        // earlier load using the loader now stored in nativeAdLoader.
                        clean()
                        // Save ad for cleanup.
                        nativeAd = ad

                        // Add ad view to view.
                        nativeAdContainer.removeAllViews()
                        nativeAdContainer.addView(nativeAdView)
                        nativeAdContainer.visibility = View.VISIBLE
                        loadFinished()
                        // Moves the screen handler from the Loading state, set before loadAd, to
                        // Ad.
                        screenHandler?.handleScreen(AdmixesHelper.Screen.Ad)

                        // Correctly set star rating or hide the rating bar
                        ad.nativeAd?.let { nativeAd ->
                            val mRatingBar: RatingBar? =
                                nativeAdView?.findViewById(R.id.ratingBar)
                            val starRating = nativeAd.starRating
                            // Ratings below 3 are hidden: 4.5 shows four and a half stars, while
                            // 2.9 or a missing rating sets the bar to GONE.
                            if (starRating != null && starRating >= 3) {
                                mRatingBar?.rating = starRating.toFloat()
                            } else {
                                mRatingBar?.visibility = View.GONE
                            }

                            val imgView = nativeAdView?.findViewById<ImageView>(R.id.img)

                            // Set the icon from its URI, then from its drawable when one is present.
                            if (nativeAd.icon?.uri != null && imgView != null) {
                                imgView.setImageURI(nativeAd.icon!!.uri)
                            }
                            // When the icon has both a URI and a drawable, the drawable is applied
                            // second and is the one that stays.
                            if (nativeAd.icon?.drawable != null && imgView != null) {
                                imgView.setImageDrawable(nativeAd.icon!!.drawable)
                            }

                            // Add media view if it is available.
                            val mediaView = nativeAdView?.findViewById<FrameLayout>(R.id.mediaView)
                            // The placeholder found here uses the same id that createNativeAdView
                            // registers as the media content group.
                            if (nativeAd.mediaView != null && mediaView != null) {
                                mediaView.addView(nativeAd.mediaView)
                            }
                        }
                    }

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                        Timber.d(error.message)
                        // INVISIBLE keeps the container's layout space, unlike GONE, and the
                        // screen handler stays in the Loading state.
                        nativeAdContainer.visibility = View.INVISIBLE
                    }

                    override fun onNativeAdClicked(ad: MaxAd) {
                        // Optional click callback
                        clicked()
                    }
                })

                screenHandler?.handleScreen(AdmixesHelper.Screen.Loading)

                // Load a native ad.
                nativeAdLoader!!.loadAd(
                    createNativeAdView(
                        activity,
                        layoutId ?: R.layout.feed_nativead_list_item
                    )
                )
                loadStarted("native")
            }
        })
    }

    /**
     * The binder maps ad fields to view ids, so any layout passed in must contain these ids. The
     * default feed layout is used when createNativeAd gets no layoutId.
     */
    @Suppress("SameParameterValue")
    private fun createNativeAdView(activity: Activity, nativeAdViewResourceId: Int): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(nativeAdViewResourceId)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.img)
            .setMediaContentViewGroupId(R.id.mediaView)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.btnMore)
            .build()
        return MaxNativeAdView(binder, activity)
    }

    /**
     * Does nothing before the first successful load. A stored ad is only set from a loader
     * callback, so nativeAdLoader is already assigned by then.
     */
    override fun clean() {
        if (nativeAd != null) {
            nativeAdLoader!!.destroy(nativeAd)
        }
    }
}
