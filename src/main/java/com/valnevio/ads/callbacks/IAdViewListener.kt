/*
 * Lifecycle callbacks for ad views. Each one carries the AdWrapper it concerns, so one listener
 * can follow several ads at once.
 */
package com.valnevio.ads.callbacks

import android.view.View
import com.valnevio.ads.management.AdWrapper
import com.valnevio.ads.models.AdmixesError

interface IAdViewListener {
    /**
     * The view defaults to null, so implementers must handle a ready event that has no view.
     */
    fun onAdViewReady(ad: AdWrapper, view: View? = null)
    fun onAdViewLoaded(ad: AdWrapper)
    fun onAdViewDisplayed(ad: AdWrapper)
    fun onAdViewCompleted(ad: AdWrapper)
    fun onAdViewClicked(ad: AdWrapper)
    /**
     * Load, display and prepare failures come through separate callbacks, each with its own
     * AdmixesError.
     */
    fun onAdViewLoadFailed(ad: AdWrapper, error: AdmixesError)
    fun onAdViewDisplayFailed(ad: AdWrapper, error: AdmixesError)
    fun onAdViewPrepareFailed(ad: AdWrapper, error: AdmixesError)
}
