package com.valnevio.ads.management

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.Performance
import com.valnevio.ads.callbacks.IViewAdBaseListener
import com.valnevio.ads.callbacks.ext.LoadedAdViewListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.NativeAdViewBinderBase
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * View based ad manager.
 *
 * Renders ads into a [FrameLayout] container that is handed to the listener.
 *
 * Ads start once the container is attached and the activity is resumed. The first ad is rendered
 * right away if ads are already cached, otherwise after at most `maxWaitTime`, or earlier when a
 * non-backup ad finishes loading.
 *
 * Each displayed ad is replaced after its own duration; [cycleAdCount] limits the number of cycles
 * and is reset when the manager is paused or decommissioned.
 *
 * The currently rendered ad is tracked in `_currentAd`.
 */
abstract class ViewBasedAdManagerBase(placement: String) : AdManagerBase(placement){
    /**
     * Set when a render found nothing to show, so that the next successful load renders at once.
     */
    private val _renderAdImmediately = AtomicBoolean(false)
    private var root: FrameLayout? = null
    protected var _callback: IViewAdBaseListener? = null
    private var _cyclingJob: Job? = null
    private var _waitJob: Job? = null
    /**
     * Remaining ad switches for this start; restored from GlobalSettings on load, pause and
     * decommission.
     */
    private var cycleAdCount: Int = 0

    protected fun loadAd(
        callback: IViewAdBaseListener,
        adTypes: List<AdTypes>? = null,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null,
        activity: ComponentActivity? = null,
    ) {
        availableAdTypes = adTypes
        this._callback = callback
        this.activity = WeakReference(activity)
        _nativeAdViewBinders = nativeAdViewBinders
        // prepare frame layout and listener
        cycleAdCount = GlobalSettings.cycleAdCount() // setting the cycling count
        root = FrameLayout(AdmixesAdsSDK.getInstance().context)
        root?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        root?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Attaching the container starts ads and detaching it decommissions the manager.
        root?.addOnAttachStateChangeListener(rootStateListener)
        callback.adContainerIsReady(root!!)

        // Lifecycle events from the activity drive pause and resume through this observer.
        activity?.lifecycle?.addObserver(lifecycleListener)
    }

    override fun start() {
        Timber.Forest.d("start")

        // prerequisite: activity is resumed
        if (!_onResumed.get()) {
            Timber.Forest.d("activity is in background skipping start")
            return
        }
        // prerequisite: not started already
        if (_didStart.get()) {
            Timber.Forest.d("already started")
            return
        }
        // we mark this as started
        _didStart.set(true)
        Performance.Ad.adContainerAttached()

        // render at once if ads are cached, otherwise wait at most `maxWaitTime` before picking an ad
        _waitJob = adManagerScope.launch {
            if(_mainAds.isNotEmpty()){
                Timber.Forest.d("renderAd sooner because there are ads in main ads cache")
            }   else {
                delay(GlobalSettings.maxWaitTime().toLong())
                Timber.Forest.d("renderAd as a result of waitJob")
            }
            renderAd()
        }

        startFetchAdManager()
    }

    override fun pause() {
        Timber.Forest.d("pause")
        fetchManager.pause()
        reset()
        clearCurrentAd()
        // Cleared so that start() can run again when the activity resumes.
        _didStart.set(false)
    }

    private fun reset(){
        cycleAdCount = GlobalSettings.cycleAdCount()
        _waitJob?.cancel()
        _cyclingJob?.cancel()
        _renderAdImmediately.set(false)
        // With loading cleared, the next empty render issues a fresh fetch instead of waiting on a
        // cancelled one.
        _mainLoading.set(false)
    }

    protected fun setCurrentAd(ad: AdWrapper, afterError: Boolean){
        Timber.Forest.d("setCurrentAd: ${ad.asAdmixesAd()}")
        // The previous ad is cleared first, so only one ad is current at a time.
        clearCurrentAd()

        _currentAd = ad
        // add listener
        ad.updateCallback(currentAdCallback)
        // show
        ad.show()
    }
    private val currentAdCallback = object: LoadedAdViewListener() {
        override fun onAdViewReady(ad: AdWrapper, view: View?) {
            Timber.Forest.tag("Lifecycle").d("onAdViewReady: ${ad.asAdmixesAd()}")
            // insert view in window
            root?.removeAllViews()
            if(view != null)  root?.addView(view)
        }

        override fun onAdViewPrepareFailed(
            ad: AdWrapper,
            error: AdmixesError
        ) {
            Timber.Forest.tag("Lifecycle").d("onAdViewPrepareFailed: ${ad.asAdmixesAd()} [${error}]")
            Analytics.adShowFailed(ad.dataWrapper, error)
            clearCurrentAd()
            _callback?.adSwitchFailed(ad.asAdmixesAd(), error)
            // cancel cycling job
            _cyclingJob?.cancel()
            // render the next available ad, or fetch one if there is none
            renderAd(true)
        }

        override fun onAdViewDisplayed(ad: AdWrapper) {
            Timber.Forest.tag("Lifecycle").d("onAdViewDisplayed: ${ad.asAdmixesAd()}")
            Performance.Ad.adRendered()
            Analytics.adShown(ad.dataWrapper)
            // notify the listener
            _callback?.adSwitched(ad.asAdmixesAd())
            // start cycling ad after the ad's duration
            switchAdAfterDelay(ad.dataWrapper.adDuration())

            // Another ad is requested while this one is on screen, ready for the next cycle.
            fetchAd(true)
        }

        override fun onAdViewDisplayFailed(
            ad: AdWrapper,
            error: AdmixesError
        ) {
            Timber.Forest.tag("Lifecycle").d("onAdViewDisplayFailed: ${ad.asAdmixesAd()} [${error}]")
            Analytics.adShowFailed(ad.dataWrapper, error)
            clearCurrentAd()
            _callback?.adSwitchFailed(ad.asAdmixesAd(), error)
            // cancel cycling job
            _cyclingJob?.cancel()
            // render the next available ad, or fetch one if there is none
            renderAd(true)
        }

        override fun onAdViewClicked(ad: AdWrapper) {
            Timber.Forest.tag("Lifecycle").d("onAdViewClicked: ${ad.asAdmixesAd()}")
            Analytics.adClicked(ad.dataWrapper)
            SPrefsHelper.incrementNumberOfClicks(ad)
            _callback?.adClicked(ad.asAdmixesAd())
        }

        override fun onAdViewCompleted(ad: AdWrapper) {
        }
    }

    private fun switchAdAfterDelay(delay: Long) {
        Timber.Forest.d("switchAdAfterDelay current cycle: $cycleAdCount")
        // Pre-decrement: with a cycle count of 3, the first display leaves 2 and schedules a
        // switch, the second leaves 1 and schedules one, and the third reaches 0 and stops, so at
        // most 3 ads are shown per start. A count of 0 or 1 shows one ad and never cycles.
        if(--cycleAdCount <= 0) {
            Timber.Forest.d("reached last cycle")
            return
        }

        // Replaced by the next display and cancelled on failure, pause or decommission, so only
        // the latest schedule runs.
        _cyclingJob = adManagerScope.launch {
            delay(delay)
            clearCurrentAd()
            Timber.Forest.d("cycle after $delay delay")
            renderAd()
        }
    }

    override fun decommission() {
        super.decommission()
        _waitJob?.cancel()
        _cyclingJob?.cancel()
        clearCurrentAd()
        reset()
        _didStart.set(false)
    }

    override fun renderAd(afterError: Boolean) {
        val picked = pickAd()
        if (picked != null) {
            setCurrentAd(picked, afterError)
            return
        } else {
            Timber.Forest.d("Nothing to render :'(\nmain loading: ${_mainLoading.get()}\nafterError: $afterError")

            // Nothing to pick, so the next ad that loads renders at once; a new fetch starts only
            // if none is already in flight.
            _renderAdImmediately.set(true)
            if (!_mainLoading.get()) {
                fetchAd()
            }
        }
    }

    private val rootStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            Timber.Forest.d("on root attached")
            start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            Timber.Forest.d("on root detached")
            decommission()
        }
    }

    override fun onAdsLoaded(): IAdLoad {
        return object: IAdLoad {
            override fun loadedSuccessfully(ad: AdWrapper) {
                loadedAd(ad.dataWrapper)
                Timber.Forest.d("loadedSuccessfully: ${ad.dataWrapper} [renderImmediately: ${_renderAdImmediately.get()}]")
                // Set before rendering, so a render that still finds nothing can start a new
                // fetch.
                _mainLoading.set(false)
                // add to our current ads
                _mainAds.add(ad)

                // a non-backup ad ends a still running waitJob early
                if (!ad.isBackup && _waitJob != null && _waitJob!!.isActive && !_waitJob!!.isCompleted) {
                    // ok, we start rendering
                    _waitJob?.cancel()
                    // Nulled so later loads skip this branch.
                    _waitJob = null

                    Timber.Forest.d("canceling waitJob")

                    // start rendering this ad
                    renderAd()
                }

                // an earlier render found nothing to show, so render now that an ad has loaded
                if (_renderAdImmediately.compareAndSet(true, false)) {
                    Timber.Forest.d("Calling render ad immediately with: ${ad.dataWrapper.isBackup}")

                    renderAd()
                }
            }

            /**
             * A failed load still goes through loadedAd, like a successful one.
             */
            override fun failedLoading(ad: AdWrapper, error: AdmixesError) {
                Timber.Forest.d("failedLoading: ${ad.dataWrapper}")
                loadedAd(ad.dataWrapper)
                // clear main loading if no other ads are currently loading
                if(!hasAdsLoading()) {
                    _mainLoading.set(false)
                }
                _callback?.adSwitchFailed(ad.asAdmixesAd(), error)
                fetchManager.failAnAd(ad.dataWrapper)
                // if nothing is loading make another attempt
                if(!hasAdsLoading()) fetchAd()
            }
        }
    }

    override fun noAdsAvailable() {
        _callback?.noAdsAvailable()
    }
}
