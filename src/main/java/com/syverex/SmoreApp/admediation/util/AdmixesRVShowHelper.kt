/*
 * Handles rewarded-video show callbacks and writes the outcome to the same BaseRVHelper status and
 * debug log that AdmixesRVLoadHelper updates. Only adCompleted sends the video-viewed event,
 * tagged with the network name and the remote-config rewarded placement, and sets COMPLETED.
 * adExpired and loadAdNotCalled set NO_VIDEO instead.
 */
package com.syverex.SmoreApp.admediation.util

import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.models.AdmixesAd
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.FirebaseEvents

object AdmixesRVShowHelper: IShowListener {
    override fun adCompleted(ad: AdmixesAd) {
        FirebaseEvents.sendEventVideoViewed(ad.networkName, FirebaseRemoteConfigHelper.getRvPlacement())
        BaseRVHelper.rewardedVideoStatus.value = VideoState.COMPLETED
        BaseRVHelper.addDebug(AdmixesRVLoadHelper.tag() + ": adCompleted - " + ad.networkName)
    }

    override fun adExpired(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug(AdmixesRVLoadHelper.tag() + ": adExpired - " + ad.networkName)
    }

    override fun loadAdNotCalled() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug(AdmixesRVLoadHelper.tag() + ": loadAdNotCalled")

    }
}
