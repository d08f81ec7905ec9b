/*
 * Lockscreen variant of the view-based ad manager. Each load records a timestamp, schedules a
 * background worker that keeps caching ads for this placement, and then loads an ad for every ad
 * type.
 */
package com.valnevio.ads.management

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.callbacks.ILockscreenAd
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.helpers.moshiAdTypesAdapter
import com.valnevio.ads.models.NativeAdViewBinderBase

class LockscreenAdManager(placement: String): ViewBasedAdManagerBase(placement) {
    fun loadLockScreenAd(
        callback: ILockscreenAd,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null,
        activity: ComponentActivity? = null
    ) {
        // Timestamp and worker scheduling happen before the load itself is started.
        SPrefsHelper.saveLockscreenAdLoadingTimestamp()
        startPeriodicAdCaching()
        loadAd(callback, AdTypes.values().toList(), nativeAdViewBinders, activity)
    }

    private fun startPeriodicAdCaching() {
        Timber.Forest.tag("Lockscreen_Fetch_Service").d("Starting LockscreenFetchService")
        // Passes the app context, the placement and the available ad types serialized to JSON with
        // Moshi.
        LockscreenFetchWorker.enqueueLockscreenWorker(AdmixesAdsSDK._instance.context, placement, moshiAdTypesAdapter.toJson(availableAdTypes))
    }

    /**
     * Always true for this manager.
     */
    override fun isLockscreen(): Boolean {
        return true
    }

}
