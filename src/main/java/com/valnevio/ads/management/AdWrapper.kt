/*
 * Wraps one ad's data and the view adapter built from it. It forwards each adapter callback to the
 * current listener, tagged with this wrapper, and runs a timeout coroutine that reports
 * adStuckOnLoading if no adapter callback arrives in time. load must run before show or
 * decomission, since it creates the adapter; show reports adNotLoaded otherwise. loadedTime and
 * cacheTime decide when a cached wrapper counts as expired.
 */
package com.valnevio.ads.management

import android.os.SystemClock
import android.view.View

import androidx.activity.ComponentActivity

import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdViewListener
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import timber.log.Timber
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdWrapper(
    val dataWrapper: AdDataWrapper,
    private val activity: ComponentActivity?,
    val isBackup: Boolean = false,
    var url: String? = null
) {

    private var _callback: IAdViewListener? = null

    /**
     * Set from uptimeMillis, which does not advance during deep sleep, and read by hasExpired.
     */
    var loadedTime: Long = 0 //Used to check whether the cached ad has expired
        private set
    private lateinit var adapter: ViewAdapter

    var adLoadingJob: Job? = null

    /**
     * Every callback cancels the timeout first, so any signal from the adapter counts as progress
     * and the timer fires only if none arrives.
     */
    private val viewAdapterListener = object : IViewAdapterListener {
        override fun onAdViewLoaded() {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewLoaded")
            this@AdWrapper._callback?.onAdViewLoaded(this@AdWrapper)
        }

        override fun onAdViewLoadFailed(error: AdmixesError) {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewLoadFailed")
            this@AdWrapper._callback?.onAdViewLoadFailed(this@AdWrapper, error)
        }

        override fun onAdViewReady(view: View?) {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewReady")
            this@AdWrapper._callback?.onAdViewReady(this@AdWrapper, view)
        }

        override fun onAdViewPrepareFailed(error: AdmixesError) {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewPrepareFailed")
            this@AdWrapper._callback?.onAdViewPrepareFailed(this@AdWrapper, error)
        }

        override fun onAdViewClicked(url: String?) {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewClicked")
            // Stored so that asAdmixesAd reports the clicked URL.
            this@AdWrapper.url = url
            this@AdWrapper._callback?.onAdViewClicked(this@AdWrapper)
        }

        override fun onAdViewDisplayed() {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewDisplayed")
            this@AdWrapper._callback?.onAdViewDisplayed(this@AdWrapper)
        }

        override fun onAdViewDisplayFailed(error: AdmixesError) {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("onAdViewDisplayFailed")
            this@AdWrapper._callback?.onAdViewDisplayFailed(this@AdWrapper, error)
        }

        override fun onAdCompleted() {
            cancelAdLoadingTimer()
            Timber.Forest.tag("Ad_Stalker").d("Rewarded Ad Completed AdWRAPPER: ${this@AdWrapper._callback}")
            this@AdWrapper._callback?.onAdViewCompleted(this@AdWrapper)
        }
    }


    /**
     * Any earlier job is cancelled first, so at most one timer per wrapper is tracked in
     * adLoadingJob.
     */
    private fun startAdLoadingTimer(onAdFailed: (AdmixesError) -> Unit) {
        cancelAdLoadingTimer()
        adLoadingJob = CoroutineScope(Dispatchers.Main).launch {
            Timber.Forest.d("AdLoadingTimer started")
            delay(GlobalSettings.adLoadingTimeout())
            Timber.Forest.d("AdLoadingTimer fail called")
            onAdFailed(AdmixesError.adStuckOnLoading)
        }
    }

    public fun cancelAdLoadingTimer() {
        Timber.Forest.d(" AdLoadingTimer canceled")
        adLoadingJob?.cancel()
    }

    fun load(callback: IAdViewListener, nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null, isLockscreen: Boolean) {
        dataWrapper.isLockScreen = isLockscreen
        // Stamped when loading starts, not when it finishes, so cache age includes load time.
        loadedTime = SystemClock.uptimeMillis()
        _callback = callback
        // generateAdapter must return a ViewAdapter; otherwise this cast throws.
        adapter = dataWrapper.generateAdapter() as ViewAdapter
        Timber.Forest.tag("Ad_Stalker").d("dataWrapper adDuration: ${dataWrapper.adDuration()}")
        // The lambda reads _callback when the timer fires, so a listener set later via
        // updateCallback still gets the timeout.
        startAdLoadingTimer {
            _callback?.onAdViewLoadFailed(this, it)
        }
        // The adapter load is launched on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            adapter.loadViewAd(dataWrapper, viewAdapterListener, activity, nativeAdViewBinders)
        }
    }

    fun show() {
        // Calling show before load leaves the lateinit adapter unset, so this reports adNotLoaded
        // instead of throwing.
        if (!this::adapter.isInitialized) {
            _callback?.onAdViewPrepareFailed(this, AdmixesError.adNotLoaded)
            return
        }
        Timber.Forest.tag("Ad_Stalker").d("Showing ad from adwrapper")
        adapter.showViewAd(activity, viewAdapterListener)
    }

    /**
     * Passing null drops later callbacks, but a running timer is not cancelled.
     */
    fun updateCallback(callback: IAdViewListener?) {
        _callback = callback
    }

    /**
     * Seconds are truncated and the comparison is strict. For example, loaded at 10000 ms and
     * checked at 75500 ms gives 65 s, which is expired when cacheTime is 60 but not when it is 65.
     */
    fun hasExpired(): Boolean {
        //We verify if our cache might have expired
        return ((SystemClock.uptimeMillis() - loadedTime) / 1000) > dataWrapper.cacheTime
    }

    fun asAdmixesAd(): AdmixesAd {
        return AdmixesAd(dataWrapper.networkName(), dataWrapper.type, dataWrapper.uuid, url, isBackup)
    }

    /**
     * Needs load to have run, since the lateinit adapter is otherwise unset, and the adapter must
     * be an AdMixesAdapterBase for the cast.
     */
    fun decomission() {
        return (adapter as AdMixesAdapterBase).decomission()
    }

}
