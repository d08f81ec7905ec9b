/*
 * Adapter-level form of IAdViewListener without the AdWrapper argument, so whoever owns the
 * listener must know which ad it belongs to.
 */
package com.valnevio.ads.callbacks.adapter

import android.view.View
import com.valnevio.ads.models.AdmixesError

interface IViewAdapterListener {
    fun onAdViewReady(view: View? = null)
    fun onAdViewLoaded()

    fun onAdViewDisplayed()
    fun onAdCompleted()
    /**
     * Click data is optional and defaults to null.
     */
    fun onAdViewClicked(clickData: String? = null)

    fun onAdViewLoadFailed(error: AdmixesError)
    fun onAdViewDisplayFailed(error: AdmixesError)
    fun onAdViewPrepareFailed(error: AdmixesError)
}
