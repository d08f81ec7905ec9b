/*
 * Reports how an ad preload goes: it has started, it succeeded, it failed with an error, it timed
 * out, or there was no ad to load.
 */
package com.valnevio.ads.callbacks

import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError

interface IPreloadListener {
    fun onAdLoading()
    fun onAdPreloaded(ad: AdmixesAd)
    fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError)
    fun noAdsAvailable()
    fun onAdLoadTimeoutFailed(ad: AdmixesAd)
}
