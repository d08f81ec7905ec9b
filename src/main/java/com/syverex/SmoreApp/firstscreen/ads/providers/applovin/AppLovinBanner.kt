/*
 * Creates an AppLovin MAX banner for the placement, but only inside the SDK initialization
 * callback, so nothing is added to rootView until AppLovinHelper reports the SDK is ready. The
 * banner fills its container with a white background, and the base provider is told the load
 * started right after loadAd is issued.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.admediation.util.AdSDKInitializationListener
import com.syverex.SmoreApp.admediation.util.AppLovinHelper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider

class AppLovinBanner(placement: String) : BaseAdProvider(placement) {

    fun displayBannerAd(activity: Activity, rootView: ViewGroup) {
        AppLovinHelper.initSdk(object : AdSDKInitializationListener {
            override fun onInitialized() {
                val adView = MaxAdView(placement, activity)
                // The qualified this makes ad callbacks report to this provider rather than to the
                // anonymous initialization listener.
                adView.setListener(AppLovinBannerListener(this@AppLovinBanner))

                adView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT
                )
                adView.setBackgroundColor(activity.resources.getColor(R.color.white))
                rootView.addView(adView)

                adView.loadAd()
                loadStarted("inapp/banner")
            }
        })
    }
}
