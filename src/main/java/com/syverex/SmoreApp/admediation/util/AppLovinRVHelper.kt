/*
 * Keeps one AppLovin MAX rewarded ad for the whole app and copies its lifecycle into
 * BaseRVHelper.rewardedVideoStatus, adding a debug line for each step. Callers go through
 * createAd, then setListener, then loadAd; before createAd runs, rewardedAd is null and the ad
 * calls do nothing. loadAd also starts a timeout coroutine, and the coroutine sets NO_VIDEO unless
 * onAdLoaded or onAdLoadFailed cancels it first. The display, display-failure and reward callbacks
 * set PLAYING, NO_VIDEO and COMPLETED.
 */
package com.syverex.SmoreApp.admediation.util

import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppLovinRVHelper: MaxRewardedAdListener {

    var rewardedAd: MaxRewardedAd? = null
    private var adLoadingJob : Job? = null

    /**
     * The ad is created only once, so later calls with another placement name or activity keep the
     * first instance.
     */
    fun createAd(placemenName: String, activity: AppCompatActivity) {
        if (rewardedAd == null)
            rewardedAd = MaxRewardedAd.getInstance(placemenName, activity);
    }

    /**
     * Puts Util.currentTime() into each debug entry's prefix.
     */
    fun tag(): String {
        return "AppLovinDirect[${Util.currentTime()}]"
    }

    /**
     * This has no effect until createAd has set rewardedAd.
     */
    fun setListener() {
        rewardedAd?.setListener(this)
    }

    /**
     * The timeout job starts even when rewardedAd is null, and then only the timeout can change
     * the status.
     */
    fun loadAd() {
        rewardedAd?.loadAd()
        startAdLoadingJob()
        BaseRVHelper.addDebug("${tag()}: onAdLoading")
    }

    override fun onAdLoaded(ad: MaxAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADED
        // Stopping the timer keeps a later timeout from overwriting LOADED with NO_VIDEO.
        cancelAdLoadingTimer()
        BaseRVHelper.addDebug("${tag()}: onAdLoaded - ${ad.networkName}")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.PLAYING
        BaseRVHelper.addDebug("${tag()}: onAdDisplayed - ${ad.networkName}")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        // Cancelling the timer here stops the timeout from logging a second failure.
        cancelAdLoadingTimer()
        BaseRVHelper.addDebug("${tag()}: onAdLoadFailed - $error")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdDisplayFailed - $error")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The view goes to analytics with the ad's placement before the status becomes COMPLETED.
        FirebaseEvents.sendEventVideoViewed("applovin",ad.placement)
        BaseRVHelper.rewardedVideoStatus.value = VideoState.COMPLETED
        BaseRVHelper.addDebug("${tag()}: onUserRewarded - ${ad.networkName}")
    }

    // Not used Apploving callback methods
    override fun onAdClicked(ad: MaxAd) {  }
    override fun onAdHidden(ad: MaxAd) {  }
    override fun onRewardedVideoStarted(ad: MaxAd) {  }
    override fun onRewardedVideoCompleted(ad: MaxAd) {  }

    private fun startAdLoadingJob() {
        // Cancelling the earlier job means only the newest load can time out. The main dispatcher
        // meets LiveData's rule that its value setter runs on the main thread.
        adLoadingJob?.cancel()
        adLoadingJob = CoroutineScope(Dispatchers.Main).launch {
            // The seconds value is turned into milliseconds, so 10 seconds gives a 10 * 1000 =
            // 10000 ms delay.
            val timeOutKey = FirebaseRemoteConfigHelper.getAdLoadingTimeoutSeconds() * 1000
            delay(timeOutKey.toLong())

            // If Video is Still Loading Show No Video Error
            BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
            BaseRVHelper.addDebug("${tag()}: onAdLoadFailed - timeout")
        }
    }
    
    private fun cancelAdLoadingTimer() {
        // Cancelling a job that has already finished does nothing.
        adLoadingJob?.cancel()
    }
}
