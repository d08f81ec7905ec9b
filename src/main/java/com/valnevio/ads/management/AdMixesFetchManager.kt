/*
 * Loads ads for one placement into a main list and, when a backup application uuid is configured,
 * into a backup list, then hands a primary and a secondary ad to an IAdFetched callback. start
 * stores the callback, decides whether backups are used and calls fetchFreshData. That launches
 * the backup load on an IO scope, then either takes cached lockscreen ads from SPrefsHelper or
 * launches the main load, and a non-empty main result ends in fetchAd. fetchAd serves from the
 * main list while it is fresh and non-empty and reloads otherwise. Once retries run out it reports
 * (null, null) and decommissions. Each list has its own lock, and failAnAd removes ads that
 * failed.
 */
package com.valnevio.ads.management

import android.content.Context
import android.os.SystemClock
import com.valnevio.ads.callbacks.IAdFetched
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.wrappers.AdDataWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * expiration is in seconds: with a periodicity of 5 the default is 5 * 60 = 300, which adsExpired
 * compares as 300000 ms.
 */
class AdMixesFetchManager(private val placement: String, private val expiration: Long = GlobalSettings.fetchAdUpdatePeriodicity().toLong() * 60, private val isLockscreen: Boolean = false) : AdMixesFetchBase() {

    private object Retry {
        /**
         * A main load is allowed while mainRetries is 0 or 1, so after start only one extra load
         * can come from fetchAd.
         */
        const val RETRIES_MAX = 1
        const val AD_FAILED_DELAY = 10000L
    }

    private val fetchManagerScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
    private val fetchManagerMainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private var mainRetries = 0
    private var backupRetries = 0
    /**
     * Set only by start; when false, no backup load is launched and no backup ad is offered as
     * secondary.
     */
    private val backupAvailable = AtomicBoolean(false)
    private var lastMainRefreshJob: Job? = null
    private var lastBackupRefreshJob: Job? = null

    private val mainData = mutableListOf<AdDataWrapper>()
    /**
     * Measured with SystemClock.uptimeMillis, so time spent in deep sleep does not age the data.
     */
    private var lastDataUpdate = 0L//uptimeMillis
    private val backupData = mutableListOf<AdDataWrapper>()

    private var timeOutMainJob: Job? = null
    private var timeOutBackupJob: Job? = null

    private val mainLock = Object ()
    private val backupLock = Object ()

    private var _availableAdTypes: List<AdTypes>? = null

    private var mainAdCallback: IAdFetched? = null

    /**
     * Retries are reset here, so a manager that ran out of retries or was decommissioned can be
     * started again.
     */
    fun start(context: Context, main: IAdFetched, list: List<AdTypes>? = null) {

        setFetchCallbackAndTypes(main, list)

        AConfigHelper.backupApplicationUuid().let {
            if (it.isNullOrBlank()) {
                backupAvailable.set(false)
                Timber.Forest.tag("Ad_Stalker").e("Don't have backup ads setup")
            } else {
                Timber.Forest.tag("Ad_Stalker").e("Backup ads uuid is available")
                backupAvailable.set(true)
            }
        }

        mainRetries = 0
        fetchFreshData(context)
    }

    fun setFetchCallbackAndTypes(main: IAdFetched, list: List<AdTypes>? = null) {
        _availableAdTypes = list
        mainAdCallback = main
    }

    /**
     * The isBackup flag picks the list; removal matches by equality, so an ad not in the list
     * leaves both lists unchanged.
     */
    fun failAnAd(failedAd: AdDataWrapper) {
        Timber.Forest.d("failAnAd: " + failedAd)

        if (failedAd.isBackup) {
            synchronized(backupLock) {
                    if (backupData.size > 0) {
                        backupData.remove(failedAd)
                    }
            }
        } else {
            synchronized(mainLock) {
                    if (mainData.size > 0) {
                        mainData.remove(failedAd)
                    }
            }
        }
    }

    fun fetchAd(context: Context, forceRefresh: Boolean = false) {
        val isAdExpired = adsExpired(lastDataUpdate)

        // forceRefresh is passed on as skipClear, so a forced refresh keeps the old lists and
        // appends the new payload to them.
        if (isAdExpired || mainData.size == 0) {
            Timber.Forest.d("fetchAd: 0 ads")
            // Each empty or expired lookup counts as a retry. fetchFreshData only loads main ads
            // while the count is at most RETRIES_MAX, so after start() or data that aged out there
            // are at most two main loads; lookups that find nothing left use up the retries.
            if (mainData.size > 0) mainRetries = 0
            // Trace: count 1 after an earlier empty lookup, data expired but present. It is reset
            // to 0 and then raised to 1, so the reload still runs.
            mainRetries++
            fetchFreshData(context, forceRefresh)
        } else {
            mainAdCallback?.let {
                var primaryAd: AdDataWrapper? = null
                var secondaryAd: AdDataWrapper? = null
                // Only ads sharing the first ad's priority compete, so the order that retrieveAds
                // or the cache gives sets which priority wins.
                val topAd = mainData[0]
                val randomizedAds = mutableListOf<AdDataWrapper>()
                mainData.forEach {
                    if (it.priority == topAd.priority) {
                        randomizedAds.add(it)
                    }
                }

                Timber.Forest.d("main ads of same priority: " + randomizedAds.size)

                if (randomizedAds.size > 1) {
                    primaryAd = randomizedAds.randomOrNull()
                    // If every candidate has the primary's uuid, the secondary is null.
                    secondaryAd = randomizedAds.filter { it.uuid != primaryAd?.uuid }.randomOrNull()
                    it.adReady(primaryAd, secondaryAd)
                } else {
                    primaryAd = randomizedAds.first()

                    try {
                        // first throws NoSuchElementException when no ad has another uuid; the
                        // empty catch leaves secondaryAd null for the backup branch below.
                        secondaryAd = mainData.first { it.uuid != primaryAd?.uuid }
                    } catch (e: Exception) {
                    }
                    if (secondaryAd == null && backupAvailable.get()) {
                        // While the backup load is still running, delivery waits for it on the IO
                        // scope and then calls the callback on the main scope. Otherwise the
                        // backup list is read at once, and may be empty.
                        lastBackupRefreshJob.let { job ->
                            if (job != null && !job.isCompleted) {
                                Timber.Forest.d("waiting for backup ad to complete")
                                fetchManagerScope.launch {
                                    lastBackupRefreshJob?.join()
                                    fetchManagerMainScope.launch {
                                        secondaryAd = getBackUpAd()
                                        it.adReady(primaryAd, secondaryAd)
                                    }
                                }
                            } else {
                                Timber.Forest.d("retrieving backup")
                                secondaryAd = getBackUpAd()
                                it.adReady(primaryAd, secondaryAd)
                            }

                        }
                    } else {
                        Timber.Forest.d("second ad is null or back is not available")
                        it.adReady(primaryAd, secondaryAd)
                    }

                }
            }
        }
    }

    private fun getBackUpAd(): AdDataWrapper? {
        val pa = if (backupData.isNotEmpty()) {
            // The first backup ad is marked but not removed, so it is offered again until failAnAd
            // drops it.
            val backupAd = backupData.first()
            backupAd.isBackup = true
            backupAd
        } else {
            null
        }

        return pa
    }

    private fun cancelJobs() {
        lastBackupRefreshJob?.cancel()
        lastMainRefreshJob?.cancel()
    }

    private fun fetchFreshData(context: Context, skipClear: Boolean = false) {
        if (!skipClear) {
            clearAdData()
        }

        // Earlier loads are cancelled before new ones are launched and their job references are
        // overwritten.
        cancelJobs()

        // Backup ads are reloaded before main ads, so a fetchAd that follows cached main ads can
        // wait for them.
        if (backupAvailable.get()) {
            lastBackupRefreshJob = fetchManagerScope.launch {
                val backupPayload = retrieveAds(
                    context,
                    AConfigHelper.backupApplicationUuid(),
                    placement,
                    _availableAdTypes
                )

                if (backupPayload.isNotEmpty()) {
                    synchronized(backupLock) {
                        backupData.addAll(backupPayload)
                    }
                }

            }
        }

        // The cache is read every time but used only for a lockscreen manager.
        val cachedAds = SPrefsHelper.getLockscreenAds(placement)
        if (mainRetries <= Retry.RETRIES_MAX) {
            if (isLockscreen && cachedAds != null && cachedAds.isNotEmpty()) {
                synchronized(mainLock) {
                    mainData.addAll(cachedAds)
                }
                Timber.Forest.tag("Ad_Stalker").d("cached ads are ready, calling fetchAd")
                // Cached ads count as fresh from this moment, so they expire one full expiration
                // period later.
                lastDataUpdate = SystemClock.uptimeMillis()
                // Delivery happens here on the calling thread, without launching a coroutine.
                fetchAd(context, false)
            } else {

                Timber.Forest.tag("Ad_Stalker").d("run http")
                lastMainRefreshJob = fetchManagerScope.launch {
                    val mainPayload = retrieveAds(
                        context,
                        AConfigHelper.applicationUuid(),
                        placement,
                        _availableAdTypes
                    )

                    // The timestamp is set even for an empty payload, so expiry is measured from
                    // the last attempt.
                    lastDataUpdate = SystemClock.uptimeMillis()
                    if (mainPayload.isNotEmpty()) {
                        synchronized(mainLock) {
                            mainData.addAll(mainPayload)
                        }
                        Timber.Forest.tag("Ad_Stalker").d("main ads ready, calling fetchAd")
                        fetchAd(context, false)
                    } else {
                        // Empty main results report to the callback on the main scope. The
                        // max-retries branch below instead calls noAdsAvailable on the current
                        // thread.
                        fetchManagerMainScope.launch { noAdsAvailable() }
                    }

                }

            }
        } else {
            Timber.Forest.tag("Ad_Stalker").d("reached max retries")
            noAdsAvailable()
        }
    }

    private fun noAdsAvailable() {
        // After decommission the callback is null, so later fetchAd calls deliver nothing until
        // start or setFetchCallbackAndTypes sets one again.
        mainAdCallback?.adReady(null, null)
        decommission()
    }

    /**
     * Cancels running jobs, clears the loaded ads and drops the callback
     */
    fun decommission() {
        Timber.Forest.d("decomission")
        cancelJobs()
        clearAdData()
        mainAdCallback = null
        mainRetries = 0

    }

    /**
     * Cancels the running refresh jobs
     */
    fun pause() {
        Timber.Forest.d("pause")
        // Unlike decommission, the lists and the callback stay, so fetchAd can still serve stored
        // ads until they expire.
        lastBackupRefreshJob?.cancel()
        lastMainRefreshJob?.cancel()
    }

    private fun clearAdData() {
        Timber.Forest.d("clearAdData")
        // Resetting to 0 makes the uptime delta in adsExpired as large as the whole uptime.
        lastDataUpdate = 0L
        synchronized(mainLock) {
            mainData.clear()
        }
        synchronized(backupLock) {
            backupData.clear()
        }
    }

    private fun adsExpired(lastUpdate: Long): Boolean {
        val delta = SystemClock.uptimeMillis() - lastUpdate

        // Example: expiration 300, last update at 1000000 ms, now 1300500 ms. The delta is 300500,
        // which is more than 300000, so the data has expired.
        return delta > (expiration * 1000)
    }
}
