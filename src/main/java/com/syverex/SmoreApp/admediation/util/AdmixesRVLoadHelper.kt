/*
 * Turns rewarded-video preload callbacks into VideoState values on
 * BaseRVHelper.rewardedVideoStatus, and adds a timestamped line to BaseRVHelper's debug log for
 * each one. Loading maps to LOADING and a preloaded ad maps to LOADED. Any failure, timeout or
 * no-ad case maps to NO_VIDEO. As a singleton, it shares that status with AdmixesRVShowHelper.
 */
package com.syverex.SmoreApp.admediation.util

import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.Util

object AdmixesRVLoadHelper: IPreloadListener {
    /**
     * Builds the debug-line prefix from the current time; AdmixesRVShowHelper reuses it.
     */
    fun tag(): String {
        return "Admixes[" + Util.currentTime() + "]"
    }

    override fun noAdsAvailable() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdUnavailable")
    }

    override fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug(tag() + ": onAdLoadFailed - " + error.error + "/" + error.specificError)
    }

    override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdLoadTimeoutFailed")
    }

    override fun onAdLoading() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADING
        BaseRVHelper.addDebug("${tag()}: onAdLoading")
    }

    override fun onAdPreloaded(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADED
        BaseRVHelper.addDebug(tag() + ": onAdPreloaded - " + ad.networkName)
    }
}
