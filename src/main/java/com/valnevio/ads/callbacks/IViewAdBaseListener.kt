/*
 * Callbacks for a view-based ad slot: the container view is ready, the ad was clicked, or no ads
 * are left. Switching between ads can succeed, fail or time out, and both switch failures carry an
 * AdmixesError.
 */
package com.valnevio.ads.callbacks

import android.view.View
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError

interface IViewAdBaseListener {
    fun adContainerIsReady(ad: View)
    fun adClicked(ad: AdmixesAd)
    fun noAdsAvailable()
    fun adSwitchFailed(ad: AdmixesAd, error: AdmixesError)
    fun adSwitchTimeoutFailed(ad: AdmixesAd, error: AdmixesError)
    fun adSwitched(ad: AdmixesAd)
}
