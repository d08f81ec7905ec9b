/*
 * Base class for placement-bound ad managers. A lazily built fetch manager reports candidate ad
 * data through adFetchedCallback, which either signals that no ads are available or passes both
 * candidates to fetchAdReady. That method filters the candidates against the current ad and any
 * in-flight loads, sets _mainLoading, and loads each eligible one as an AdWrapper whose result
 * goes to the subclass's IAdLoad. Loaded ads wait in _mainAds until pickAd drops the expired ones
 * and removes the first. Once attached to the activity lifecycle, the observer calls start 100 ms
 * after resume if the manager has not started, and calls pause on pause if it has.
 */
package com.valnevio.ads.management

import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.callbacks.IAdFetched
import com.valnevio.ads.callbacks.ext.NewAdViewListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber.Forest
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
abstract class AdManagerBase(val placement: String) {

    @Keep
    protected var _nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null
    @Keep
    protected var _currentAd: AdWrapper? = null
    @Keep
    protected var _mainAds = mutableListOf<AdWrapper>()
    /**
     * Data wrappers whose load is in flight, changed only under loadingLock; checkEligibility uses
     * this list to skip a wrapper that is already loading.
     */
    private val _loadingAds = mutableListOf<AdDataWrapper>()
    /**
     * Lock object that pickAd holds while it prunes and takes from _mainAds.
     */
    private val mainAds = Any()
    private val loadingLock = Any()
    @Keep
    protected var activity: WeakReference<ComponentActivity> = WeakReference<ComponentActivity>(null)
    @Keep
    protected var availableAdTypes: List<AdTypes>? = null
    /**
     * Set to true by fetchAdReady; while it is true, later fetchAdReady calls return without
     * loading anything.
     */
    @Keep protected val _mainLoading = AtomicBoolean(false)
    @Keep protected val _onResumed = AtomicBoolean(false)
    /**
     * Read by the lifecycle observer to choose between calling start on resume and pause on pause.
     */
    @Keep protected val _didStart = AtomicBoolean(false)

    protected fun loadingAd(dataWrapper: AdDataWrapper) {
        synchronized(loadingLock) {
            _loadingAds+=dataWrapper
        }
    }
    protected fun loadedAd(dataWrapper: AdDataWrapper) {
        synchronized(loadingLock) {
            _loadingAds-=dataWrapper
        }
    }


    @Keep
    protected open fun fetchAd(force: Boolean = false) {
        // Fetching is skipped while any ad is cached, even when force is true; force only reaches
        // the fetch manager.
        if(_mainAds.size >= 1) {
            Forest.d("We are not loading more ads as we already have 1 in cache")
            return
        }

        // Needs a live activity; if the weak reference has been cleared, nothing is fetched.
        activity.get()?.applicationContext?.let { fetchManager.fetchAd(it, force) }
    }

    @Keep
    protected fun pickAd(): AdWrapper? {
        synchronized(mainAds) {
            // Expired ads are decommissioned, logged and removed first, so a stale ad is never
            // returned.
            val iterator = _mainAds.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.hasExpired()) {
                    Analytics.adExpired(next.dataWrapper)
                    next.decomission()
                    iterator.remove()
                }
            }

            // runCatching turns first() on an empty list into null; a returned ad is also removed
            // from the cache.
            return _mainAds.runCatching { first() }.getOrNull()?.also { _mainAds.remove(it) }
        }
    }

    protected fun AdDataWrapper.isBeingLoaded() = _loadingAds.contains(this)
    protected fun hasAdsLoading() = _loadingAds.isNotEmpty()

    @delegate:Keep
    internal val fetchManager: AdMixesFetchManager by lazy {
        return@lazy AdMixesFetchManager(placement = placement, isLockscreen = isLockscreen())
    }

    @delegate:Keep
    protected val adManagerScope: CoroutineScope by lazy {
        return@lazy CoroutineScope(Dispatchers.Main)
    }

    protected abstract fun noAdsAvailable()

    @Keep
    protected abstract fun onAdsLoaded(): IAdLoad

    @Keep
    protected open fun startFetchAdManager() {
        Forest.tag(AD_STALKER).d("Starting fetch ad Manager")

        // Routing results through adFetchedCallback makes every fetch outcome reach noAdsAvailable
        // or fetchAdReady.
        activity.get()?.applicationContext?.let { fetchManager.start(it, adFetchedCallback, availableAdTypes) }
    }

    @Keep
    protected interface IAdLoad {
        fun loadedSuccessfully(ad: AdWrapper)
        fun failedLoading(ad: AdWrapper, error: AdmixesError)
    }

    @Keep
    protected open fun fetchAdReady(backgroundDataWrapper: AdDataWrapper?, fetchDataWrapper: AdDataWrapper?) {
        // A candidate survives only if it is not already loading and is compatible with the
        // current ad; otherwise it becomes null.
        val firstAdToload = backgroundDataWrapper?.let { checkEligibility(backgroundDataWrapper) }
        val secondAdToload = fetchDataWrapper?.let { checkEligibility(fetchDataWrapper) }
        if(firstAdToload == null && secondAdToload == null) {
            Forest.tag(AD_STALKER).d("Skipping loading of an ad in background as no eligible ads yet, it will continue to load once current one completes")
            return
        }

        // While a main load runs, eligible candidates are dropped rather than queued.
        if(_mainLoading.get()) {
            Forest.tag(AD_STALKER).d("Still loading main ad(s)")
            return
        }
        Forest.tag(AD_STALKER).d("loading main ad(s)")
        _mainLoading.set(true)

        Forest.tag(AD_STALKER).d("firstAdToload: ${firstAdToload?.type}, secondAdToload: ${secondAdToload?.type}")
        firstAdToload?.let {
            loadingAd(it)
            it.loadAd(onAdsLoaded())
        }

        // If the first ad is rewarded or interstitial, don't load a second one.
        if(backgroundDataWrapper?.type != AdTypes.REWARDED && backgroundDataWrapper?.type != AdTypes.INTERSTITIAL)
            // The guard reads backgroundDataWrapper's type even when that candidate was
            // ineligible, so a rewarded background candidate blocks the second load either way.
            secondAdToload?.let {
                loadingAd(it)
                it.loadAd(onAdsLoaded())
            }
    }

    @Keep
    protected fun AdDataWrapper.loadAd(callback: IAdLoad) {
        // The request is recorded before the load starts, so every load counts as a request
        // whatever its outcome.
        Analytics.adRequested(this)
        val wrapper = AdWrapper(
            dataWrapper = this,
            activity = activity.get(),
            isBackup = this.isBackup
        )
        wrapper.load(object: NewAdViewListener() {
            override fun onAdViewLoaded(ad: AdWrapper) {
                Forest.tag(AD_STALKER).d("onAdViewLoaded ${ad.dataWrapper}")
                Analytics.adLoadedSuccessfully(this@loadAd)
                // Success reports the wrapper built here, while failure reports the listener's ad.
                callback.loadedSuccessfully(wrapper)
            }

            override fun onAdViewLoadFailed(ad: AdWrapper, error: AdmixesError) {
                Forest.tag(AD_STALKER).d("onAdViewLoadFailed ${ad.dataWrapper}, error: $error")
                Analytics.adLoadFailed(ad.dataWrapper, error)
                callback.failedLoading(ad, error)
            }
        }, nativeAdViewBinders = _nativeAdViewBinders, isLockscreen())
    }

    @Keep
    protected abstract fun renderAd(force: Boolean = false)

    protected fun clearCurrentAd() {
        Forest.tag(AD_STALKER).d("clearCurrentAd ${_currentAd?.asAdmixesAd()}")
        // The callback is cleared before decommissioning, and the reference is nulled last.
        _currentAd?.updateCallback(callback = null)
        _currentAd?.decomission()
        _currentAd = null
    }

    @Keep
    protected abstract fun pause()

    @Keep
    protected abstract fun start()

    private fun canLoadAnotherOne(dataWrapper: AdDataWrapper, otherOne: AdDataWrapper): Boolean {
        // Let's fetch another one in the background
        if(dataWrapper::class.java != otherOne::class.java)
            return true

        if(dataWrapper.type != otherOne.type)
            return true

        return dataWrapper.canLoadAnother()
    }

    private fun checkEligibility(dataWrapper: AdDataWrapper): AdDataWrapper? {
        if(dataWrapper.isBeingLoaded())
            return null

        // With no current ad, any candidate that is not loading is eligible; a current ad whose
        // dataWrapper is null makes every candidate ineligible, because null is not true.
        val activatedRef = _currentAd ?: return dataWrapper
        val canLoadWrapper = activatedRef.dataWrapper?.let { canLoadAnotherOne(it, dataWrapper) }
        return if (canLoadWrapper == true) dataWrapper else null
    }




    internal val adFetchedCallback = object: IAdFetched {
        override fun adReady(currentFetchedBack: AdDataWrapper?, fetchedBack: AdDataWrapper?) {
            // If only one candidate is null, fetchAdReady still runs with the other.
            if(currentFetchedBack == null && fetchedBack == null) {
                Forest.tag(AD_STALKER).d("BOTH ADS NULL")
                noAdsAvailable()
                return
            }

            fetchAdReady(currentFetchedBack, fetchedBack)
        }

    }


    @Keep
    protected var _lifecycleJob: Job? = null
    @Keep
    protected var lifecycleListener = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Forest.tag("Ad_Stalker").d("OnResume")
                // A pause within the 100 ms delay cancels this job, so _onResumed stays false and
                // start is not called.
                _lifecycleJob?.cancel()
                // This is a fresh Main scope, not adManagerScope.
                _lifecycleJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    _onResumed.set(true)

                    if (_didStart.get() == false) {
                        Forest.tag("Ad_Stalker").d("OnResume Starting")
                        start()
                    }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                Forest.tag("Ad_Stalker").d("OnPause")
                _onResumed.set(false)
                _lifecycleJob?.cancel()

                if (_didStart.get()) {
                    Forest.tag("Ad_Stalker").d("OnPause pause")
                    pause()
                }
            }
            else -> Forest.tag("Ad_Stalker").d("Not doing anything, lifecycle $event")
        }
    }

    @Keep
    @CallSuper
    open fun decommission() {
        Forest.d("decommission")
        // The observer is removed only while the activity reference is still alive.
        activity.get()?.lifecycle?.removeObserver(lifecycleListener)
        fetchManager.decommission()
    }
    @Keep
    open fun isLockscreen(): Boolean = false
}
