/*
 * Public entry for view-based ads that passes the callback, allowed types, optional native view
 * binders and activity unchanged to the inherited loadAd.
 */
package com.valnevio.ads.management

import androidx.activity.ComponentActivity
import com.valnevio.ads.callbacks.IViewAd
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.NativeAdViewBinderBase

class ViewAdManager(placement: String) : ViewBasedAdManagerBase(placement) {
    fun loadViewAd(
        callback: IViewAd,
        availableAdTypes: List<AdTypes>,
        viewBinders: Array<NativeAdViewBinderBase>? = null,
        activity: ComponentActivity? = null
    ) {
        loadAd(callback, availableAdTypes, viewBinders, activity)
    }
}
