/*
 * Passes the MAX banner callbacks for load, display and click to the matching AppLovinBanner
 * methods, which drive its timers. Hide, expand and collapse are ignored.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import timber.log.Timber

/**
 * Reports the banner's load, impression and click to the AppLovinBanner's timers.
 */
class AppLovinBannerListener(private val banner: AppLovinBanner) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        banner.loadFinished()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        banner.impressed()
    }

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {
        banner.clicked()
    }

    /**
     * Load and display failures are only logged, so the banner gets no call for them.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d(error.message)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d(error.message)
    }

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
