/*
 * Contract for adapters that prepare an ad and then render it. loadViewAd reports its outcome
 * through the listener, and showViewAd later renders whatever that load stored.
 */
package com.valnevio.ads.adapters

import androidx.activity.ComponentActivity

import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper

interface ViewAdapter {
    fun loadViewAd(
            dataWrapper: AdDataWrapper,
            listener: IViewAdapterListener,
            activity: ComponentActivity? = null,
            bases: Array<NativeAdViewBinderBase>? = null
    )

    fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener)
}
