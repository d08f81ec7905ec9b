/*
 * Callbacks for showing an ad: the ad has expired, no load call was made, or the ad finished.
 */
package com.valnevio.ads.callbacks

import com.valnevio.ads.models.AdmixesAd

interface IShowListener {
    fun adExpired(ad: AdmixesAd)
    fun loadAdNotCalled()
    fun adCompleted(ad: AdmixesAd)
}
