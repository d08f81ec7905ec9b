/*
 * Preloads a single full-screen ad for a placement and shows it when asked. preloadFullScreenAd
 * only resets state and registers the lifecycle observer; the inherited fetching begins in start,
 * which runs only while resumed and not already started. The first successful load in onAdsLoaded
 * is stored, reported to the preload listener, and ends fetching. showFullScreenAd renders a
 * stored ad at once, or sets a pending flag that loadedSuccessfully honours on arrival.
 * currentAdCallback sends display events to Analytics and the listeners, and re-renders the
 * current ad after a display failure.
 */
package com.valnevio.ads.management

import android.view.View
import androidx.activity.ComponentActivity
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.callbacks.ext.LoadedAdViewListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesError
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class PreloadAdManager(placement: String) : AdManagerBase(placement) {
    private var _preloadListener: IPreloadListener? = null
    /**
     * Set when a show is requested before any ad is stored; loadedSuccessfully checks it, and
     * renderAd clears it once an ad is shown.
     */
    private var _showPreloaded = AtomicBoolean(false)
    private var _showPreloadedListener: IShowListener? = null
    private var _preloadedAd: AdWrapper? = null

    fun preloadFullScreenAd(
        callback: IPreloadListener,
        availableAdTypes: List<AdTypes>?,
        activity: ComponentActivity? = null
    ) {
        // Drops any earlier stored ad, current ad and pending show, so a new preload starts empty;
        // fetching waits for start.
        _preloadedAd = null
        _currentAd = null
        _showPreloaded.set(false)
        this.availableAdTypes = availableAdTypes
        _preloadListener = callback
        this.activity = WeakReference(activity)
        _didStart.set(false)
        // Removing before adding keeps lifecycleListener registered only once on this activity
        // across repeated preloads.
        activity?.lifecycle?.removeObserver(lifecycleListener)
        activity?.lifecycle?.addObserver(lifecycleListener)
    }

    fun showFullScreenAd(callback: IShowListener) {
        _showPreloadedListener = callback
        _preloadedAd?.let {
            renderAd(false)
        } ?: run {
            // nothing preloaded yet: show as soon as loading finishes
            _showPreloaded.set(true)
        }
    }

    override fun start() {
        Timber.d("start")
        // start proceeds only while _onResumed is true and _didStart is false; pause,
        // loadedSuccessfully and a new preload clear _didStart so fetching can run again.
        if (!_onResumed.get()) {
            Timber.d("activity is in background skipping start")
            return
        }
        if (_didStart.get()) {
            Timber.d("already started")
            return
        }
        _didStart.set(true)

        _preloadListener?.onAdLoading()
        startFetchAdManager()
    }

    override fun pause() {
        Timber.d("pause")
        fetchManager.pause()
        reset()
        clearCurrentAd()
        _didStart.set(false)
    }

    private fun reset() {
        _mainLoading.set(false)
    }

    override fun renderAd(fromPreload: Boolean) {
        Timber.tag("Ad_Stalker").d("Rendering Ad ${fromPreload}")
        // Callers guarantee _preloadedAd is non-null: showFullScreenAd checks it, while
        // loadedSuccessfully and onAdViewDisplayFailed assign it just before calling. An expired
        // ad is reported and dropped without a reload.
        if (_preloadedAd!!.hasExpired()) {
            Timber.tag("Ad_Stalker").d("preloadedAd expired")
            Analytics.adExpired(_preloadedAd!!.dataWrapper)
            _showPreloadedListener?.adExpired(_preloadedAd!!.asAdmixesAd())
            _preloadedAd = null
            return
        }
        Timber.tag("Ad_Stalker").d("preloadedAd valid")
        // If the type is not allowed, nothing is shown and the ad stays stored with the pending
        // flag unchanged.
        if (isAdTypeAvailable(_preloadedAd?.dataWrapper?.type) && _preloadedAd != null) {
            _showPreloaded.set(false)
            val ad = _preloadedAd!!
            // The slot is emptied before showing, so a later showFullScreenAd without a new
            // preload only sets the pending flag.
            _preloadedAd = null

            setCurrentAd(ad, fromPreload)
        }
    }

    private fun setCurrentAd(ad: AdWrapper, fromPreload: Boolean) {
        clearCurrentAd()

        // The callback is installed before show so display events reach currentAdCallback;
        // _currentAd is assigned only after show returns.
        ad.updateCallback(currentAdCallback)
        ad.show()

        _currentAd = ad
    }

    override fun noAdsAvailable() {
        _preloadListener?.noAdsAvailable()
    }

    override fun onAdsLoaded(): IAdLoad {
        return object : IAdLoad {
            override fun loadedSuccessfully(ad: AdWrapper) {
                Timber.tag("Ad_Stalker").d("Loaded Successfully PreloadManager")
                Timber.tag("Ad_Stalker").d("Preload Listener: $_preloadListener")
                loadedAd(ad.dataWrapper)
                _mainLoading.set(false)
                _mainAds.add(ad)
                // After the first success, fetching is decommissioned and paused and _didStart is
                // cleared, so each preload holds at most one ad.
                fetchManager.decommission()
                _preloadedAd = ad
                _preloadListener?.onAdPreloaded(ad.asAdmixesAd())
                if (_showPreloaded.get()) {
                    renderAd(false)
                }
                fetchManager.pause()
                reset()
                _didStart.set(false)
            }

            override fun failedLoading(ad: AdWrapper, error: AdmixesError) {
                Timber.tag("Ad_Stalker").d("Failed Loading PreloadManager")
                loadedAd(ad.dataWrapper)
                // _mainLoading is cleared only when no other ad is still loading.
                if (!hasAdsLoading()) {
                    _mainLoading.set(false)
                }
                fetchManager.failAnAd(ad.dataWrapper)
                _preloadListener?.onAdLoadFailed(ad.asAdmixesAd(), error)
            }
        }
    }

    private fun isAdTypeAvailable(adType: AdTypes?): Boolean {
        // A null list allows every type; with listOf(A), an ad of type B gives false and is not
        // rendered.
        return availableAdTypes?.contains(adType) ?: true
    }

    private val currentAdCallback: LoadedAdViewListener = object : LoadedAdViewListener() {
        override fun onAdViewReady(ad: AdWrapper, view: View?) {

        }

        override fun onAdViewPrepareFailed(ad: AdWrapper, error: AdmixesError) {
            Timber.tag("Ad_Stalker")
                .d("onAdViewPrepareFailed: ${ad.asAdmixesAd()} [${error}]")
            Analytics.adShowFailed(ad.dataWrapper, error)
            clearCurrentAd()
            fetchManager.decommission()
            _preloadListener?.onAdLoadFailed(ad.asAdmixesAd(), error)
            pause()
            // Only nothingToRender also reaches the show listener; other prepare errors go to the
            // preload listener alone.
            if (error == AdmixesError.nothingToRender) {
                _showPreloadedListener?.loadAdNotCalled()
            }
        }

        override fun onAdViewDisplayed(ad: AdWrapper) {
            Timber.tag("Ad_Stalker").d("onAdViewDisplayed: ${ad.asAdmixesAd()}")
            Analytics.adShown(ad.dataWrapper)
        }

        override fun onAdViewDisplayFailed(ad: AdWrapper, error: AdmixesError) {
            Timber.tag("Ad_Stalker")
                .d("onAdViewDisplayFailed: ${ad.asAdmixesAd()} [${error}]")
            Analytics.adShowFailed(ad.dataWrapper, error)

            fetchManager.decommission()
            _preloadListener?.onAdLoadFailed(ad.asAdmixesAd(), error)
            // try rendering the current ad again
            _preloadedAd = _currentAd ?: return
            renderAd(true)
        }

        override fun onAdViewClicked(ad: AdWrapper) {
            Timber.tag("Ad_Stalker").d("onAdViewClicked: ${ad.asAdmixesAd()}")
            Analytics.adClicked(ad.dataWrapper)
            SPrefsHelper.incrementNumberOfClicks(ad)
        }

        override fun onAdViewCompleted(ad: AdWrapper) {
            // The current ad is cleared before the show listener hears of completion.
            clearCurrentAd()
            Timber.tag("Ad_Stalker").d("onAdViewCompleted")
            Analytics.fullScreenAdCompleted(ad.dataWrapper)
            _showPreloadedListener?.adCompleted(ad.asAdmixesAd())
        }
    }

    override fun decommission() {
        super.decommission()
    }
}
