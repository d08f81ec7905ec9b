/*
 * Runs on-device fraud checks on a daily schedule and sends the results to a server.
 * enqueueFraudDetector registers an observer on network changes, and each change re-enqueues one
 * unique 24-hour periodic work request. When the work runs, doWork checks the user's identity and
 * fraud flag, then performFraudChecks builds a report, posts it to a shared LiveData and uploads
 * it. buildReportSuspend runs every detector in list order, stores in fraud prefs whether any of
 * them found an anomaly, and maps the detected features into report fields. When settings disable
 * fraud checks, it returns a fixed report instead.
 */
package com.valnevio.anomaly

import android.content.Context
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.livedata.anomaly.FeatureCheckApi
import com.valnevio.livedata.anomaly.FeatureCheckReport
import com.valnevio.livedata.anomaly.FeatureCheckReportData
import com.valnevio.livedata.anomaly.featureCheckReportLiveData
import com.valnevio.network_helper.NetworkHelper
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.GoogleAdIdHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class FraudDetectorWorker(val context: Context, val params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * The result depends on the user state: with no identity the work fails; a user already
     * flagged fraudulent succeeds without any checks; otherwise the result comes from
     * performFraudChecks.
     */
    override suspend fun doWork(): Result {
        Timber.d("doWork: FraudDetectorWorker")
        return if (Smore.getInstance().userIdentity == null) {
            Timber.d("skipping doWork")
            Result.failure()
        } else {
            if (!Smore.getInstance().userIdentity.isFraudulent) {
                Timber.d("starting to perform fraud checks")
                // withContext returns the Result of its block, so the check outcome becomes
                // doWork's result while the detectors and network call run on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    performFraudChecks()
                }
            } else {
                Timber.d("skipping since user is already fraudulent")
                Result.success()
            }
        }
    }

    private suspend fun performFraudChecks(): Result {
        val report = buildReportSuspend(context)
        // The report is posted before the upload, so observers of featureCheckReportLiveData
        // receive it even when the API call fails.
        featureCheckReportLiveData.postValue(report)
        return try {
            // send to api
            val response = FeatureCheckApi.getInstance()
                .sendFeatureCheckReport(
                    uuid = Smore.getInstance().userIdentity.uuid,
                    data = FeatureCheckReportData(data = report))
            // Only a server response reporting success counts as success; a false flag or any
            // thrown exception both give failure.
            if (response.data.success) {
                Result.success()
            } else Result.failure()
        } catch (e: java.lang.Exception) {
            Timber.e(e, "exception in invoking api call")
            e.printStackTrace()
            Result.failure()
        }
    }

    companion object Factory {
        /**
         * Unlike the two lazy properties below, this is read as soon as the companion object is
         * first initialised.
         */
        private val fraudSharedPrefs = Smore.getInstance().fraudSharedPrefs
        private val googleAdIdHelper by lazy { Smore.getInstance().googleAdIdHelper }
        /**
         * The order of this list sets the order in which detectors run and in which their results
         * are collected.
         */
        val detectors by lazy {
            listOf(
                RootDetector.getInstance(),
                VPNDetector.getInstance(),
                SimCardDetector.getInstance(),
                LocationDetector.getInstance(),
                LicenseDetector.getInstance(),
                AutoClickerDetector.getInstance()
            ) as List<FeatureDetector<Feature>>
        }

        /**
         * Initial delay in seconds for the next enqueue: 0 for the first network emission, then 3
         * for every later one, because the observer sets it after each enqueue.
         */
        private var delay: Long = 0

        /**
         * Watches network changes and queues the periodic fraud check work, which only runs
         * while a network connection is available.
         */
        fun enqueueFraudDetector() {
            Timber.d("enqueueFraudDetector")
            CoroutineScope(Dispatchers.Main).launch {
                // The observer is removed before it is added, so repeated calls leave exactly one
                // registration. The work is launched on Main because LiveData only accepts
                // observeForever on the main thread.
                NetworkHelper.mediatorNetworkLiveData().removeObserver(networkObserver)
                NetworkHelper.mediatorNetworkLiveData().observeForever(networkObserver)
            }
        }

        private val networkObserver = Observer<Network?> {
            // Every emission, including a null network, replaces the pending request, which
            // restarts its schedule. For example, the first emission queues a run with no delay,
            // and a reconnect later queues one after 3 seconds.
            val workManager = WorkManager.getInstance(Smore.getInstance())
            workManager.enqueueUniquePeriodicWork(
                "fraudCheckWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequestBuilder<FraudDetectorWorker>(24, TimeUnit.HOURS)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInitialDelay(delay, TimeUnit.SECONDS) // initially execute after stable connection
                    .build()
            )
            delay = 3
        }

        /**
         * Returns an empty LiveData at once; the report is built on IO and posted to it later.
         */
        fun buildReport(context: Context): LiveData<FeatureCheckReport?> {
            val data = MutableLiveData<FeatureCheckReport?>()
            CoroutineScope(Dispatchers.IO).launch {
                val report = buildReportSuspend(context)
                report?.let {
                    CoroutineScope(Dispatchers.Main).launch {
                        data.postValue(report)
                    }
                }
            }
            return data
        }

        internal suspend fun buildReportSuspend(context: Context): FeatureCheckReport {
            // With fraud checks disabled, no detector runs and disableRV is not called, so the
            // stored flag keeps its previous value.
            return if (Smore.getInstance().settings.areFraudChecksDisabled()) {
                buildMockFeatureReport(context, googleAdIdHelper)
            } else {
                val features = localFeatureDetectorResults()
                /**
                 * Reward vendors are disabled locally whenever any detector found an anomaly.
                 */
                val hasFraudAnomalies: Boolean = features.any {
                    it is FeatureDetectorResult.AnomalyDetected
                }

                val removeFraud = hasFraudAnomalies
                // This runs on every real build with the latest outcome: true when any detector
                // found an anomaly, false when none did.
                fraudSharedPrefs.disableRV(removeFraud)

                buildFeatureCheckReport(
                    features = features.map { it.feature },
                    context = context,
                    googleAdIdHelper = googleAdIdHelper
                )
            }
        }

        private fun buildMockFeatureReport(
            context: Context,
            googleAdIdHelper: GoogleAdIdHelper
        ): FeatureCheckReport {
            return FeatureCheckReport(
                appVersion = "2.1.20-stingray",
                simIso = "US",
                isRooted = false,
                isOnVpn = false,
                isOnEmulator = false,
                advertisingId = googleAdIdHelper.advertisingId,
                googlePlayLicense = "256",
                gpsLocation = "US",
                ipLocation = "US",
                source = context.packageName,
                autoclickerList = emptyList(),
                accessibilityList = emptyList()
            )
        }

        /**
         * Wait for all locally processed outcomes. Includes Root/Emulator detection, VPN Control,
         * SIM card, Location, License and auto-clicker checks.
         */
        private suspend fun localFeatureDetectorResults(): List<FeatureDetectorResult<Feature>> {
            // Every detector's result is collected whether or not the detector is enabled;
            // isEnabled only decides whether the detection is reported.
            val results = mutableListOf<FeatureDetectorResult<Feature>>()
            detectors.forEach {
                val result = it.detectFeature()
                if (it.isEnabled) {
                    // do analytics here
                    it.reportDetection(result = result, checkSource = FeatureCheckSource.FraudCheck)
                }
                if (result is FeatureDetectorResult.AnomalyDetected) {
                    Timber.d("Feature Controller anomaly for: %s ", result.feature)
                } else if (result is FeatureDetectorResult.AnomalyNotDetected) {
                    Timber.d("Feature Controller all good for: %s ", result.feature)
                }
                results.add(result)
            }
            return results
        }

        /**
         * Each field comes from the first feature of the matching type, and a missing feature
         * gives null or false. For example, VPN networks [A not on VPN, B on VPN] give isOnVpn =
         * true. The two auto-clicker fields cast the first AutoClickFeature, so they expect one to
         * be present in the list.
         */
        private fun buildFeatureCheckReport(
            features: List<Feature>,
            context: Context,
            googleAdIdHelper: GoogleAdIdHelper
        ): FeatureCheckReport = FeatureCheckReport(
            appVersion = "2.1.20-stingray",
            simIso = features.filterIsInstance<SimCardFeature>().firstOrNull()?.simCountryIso,
            isRooted = features.filterIsInstance<RootFeature>().firstOrNull()?.rooted ?: false,
            isOnVpn = features.filterIsInstance<VpnFeature>().firstOrNull()?.networksInfo?.any { it.isOnVpn } ?: false,
            isOnEmulator = features.filterIsInstance<RootFeature>().firstOrNull()?.emulator ?: false,
            advertisingId = googleAdIdHelper.advertisingId,
            googlePlayLicense = features.filterIsInstance<LicenseFeature>().firstOrNull()?.reason,
            gpsLocation = features.filterIsInstance<LocationFeature>().firstOrNull()?.location?.locationBySource(LocationSource.Phone),
            ipLocation = features.filterIsInstance<LocationFeature>().firstOrNull()?.location?.locationBySource(LocationSource.Ip),
            source = context.packageName,
            autoclickerList = (features.firstOrNull { it is AutoClickFeature } as AutoClickFeature).enabledAutoclickerList,
            accessibilityList = (features.firstOrNull { it is AutoClickFeature } as AutoClickFeature).otherAccessibilityServices
        )
    }
}
