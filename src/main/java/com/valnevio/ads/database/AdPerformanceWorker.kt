/*
 * Records ad events in a local database and periodically uploads per-network counts to the server
 * through WorkManager. Callers log events with report and call scheduleAdReports to register or
 * re-register the periodic job. The app uuid, user uuid and API key are captured at scheduling
 * time and handed to the worker as input data. Each run, doWork reads up to 20 batches of stored
 * rows, groups them by network, sends one count summary per network, then deletes the rows whose
 * network was accepted.
 */
package com.valnevio.ads.database

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.helpers.AConfigHelper
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.network.NetworkClient
import com.skydoves.sandwich.ApiResponse
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.min

private const val AD_PERFORMANCE_WORKER_KEY = "AD_PERFORMANCE_WORKER"
/**
 * Flex window for the periodic request: WorkManager may run the job anywhere in the last five
 * minutes of each interval.
 */
private const val FLEX_TIME_INTERVAL_MINUTES = 5L

class AdPerformanceWorker(
    private val context: Context,
    private val params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object Report {
        private const val API_KEY = "api_key"
        private const val APP_UUID_KEY = "app_uuid"
        private const val USER_UUID_KEY = "user_uuid_key"

        /**
         * Stores an ad event in the performance database
         */
        fun report(networkUuid: String, reportType: EventType, ipLocation: String) {
            AdPerformanceDB.insert(networkUuid, reportType, ipLocation)
        }

        /**
         * Schedules periodic report to network for ad performance
         */
        fun scheduleAdReports() {
            // KEEP leaves an already enqueued job untouched, so repeated calls with an unchanged
            // interval do not reset its schedule.
            var existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

            val newInterval = GlobalSettings.metricsPeriodicity().toLong()

            //Checks if the interval is now different and updates it in the shared preferences
            if(AdPerformanceWorkPrefs.getLastWorkerIntervalMinutes() != newInterval) {
                AdPerformanceWorkPrefs.setLastWorkerIntervalMinutes(newInterval)
                existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
            }

            val inputMetric = PeriodicWorkRequest.Builder(
                AdPerformanceWorker::class.java,
                newInterval, TimeUnit.MINUTES,
                FLEX_TIME_INTERVAL_MINUTES, TimeUnit.MINUTES).
            setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())

            // The worker reads these three keys back with !!, so a null value stored here makes
            // processAdMetrics throw inside its try and return false.
            val inputData = workDataOf(
                APP_UUID_KEY to AConfigHelper.applicationUuid(),
                USER_UUID_KEY to AdmixesAdsSDK.getInstance().userUuid(),
                API_KEY to AConfigHelper.apiKey()
            )

            // The unique name ties every call to a single periodic job, and the policy chosen
            // above decides whether that job is kept or replaced.
            WorkManager.getInstance(AdmixesAdsSDK.getInstance().context)
                .enqueueUniquePeriodicWork(
                    AD_PERFORMANCE_WORKER_KEY,
                    existingPeriodicWorkPolicy,
                    inputMetric.setInputData(inputData).build()
                )
        }
    }

    enum class EventType() {
        Click, Error, Impression, Request
    }

    /**
     * Holds the work for one run: idsToDelete keeps the row ids of each fetched batch, and map
     * holds the fetched rows keyed by network uuid, with null uuids grouped under the empty
     * string.
     */
    private data class ProcessData(
        val idsToDelete: List<List<Int>>,
        val map: Map<String, List<AdMetricByType>>
    )

    /**
     * Sends one request per network and then deletes the sent rows; returns true only if every
     * request succeeded, and false on any failed send or exception.
     */
    private suspend fun processAdMetrics(
        data: ProcessData
    ): Boolean {
        return try {
            // Sends the event counts of each network to the server
            var success = true
            val sentNetworks = mutableSetOf<String>()
            data.map.entries.forEach {
                val adMetric: List<AdMetricByType> = it.value
                val clickCount = adMetric.count {
                    it.eventType == EventType.Click.toString()
                }
                val errorCount = adMetric.count {
                    it.eventType == EventType.Error.toString()
                }

                val impressionCount = adMetric.count {
                    it.eventType == EventType.Impression.toString()
                }

                val requestsCount = adMetric.count {
                    it.eventType == EventType.Request.toString()
                }

                // Each group was created by adding a row to it, so index 0 always exists; the
                // country of that first row is used for the whole group.
                val adMetricItem = adMetric[0]
                val country = adMetricItem.country.let {
                    if (it.isNullOrEmpty()) {
                        null
                    } else {
                        it
                    }
                }

                val apiService = NetworkClient.getInstance(context, SPrefsHelper.getUserUuid()).apiService
                val result = apiService.sendEvent(
                    applicationUuid = params.inputData.getString(APP_UUID_KEY)!!,
                    deviceUuid = params.inputData.getString(USER_UUID_KEY)!!,
                    networkUuid = adMetricItem.networkUuid,
                    country = country,
                    requestCount = requestsCount,
                    clickCount = clickCount,
                    impressionCount = impressionCount,
                    errorCount = errorCount,
                    apiKey = params.inputData.getString(API_KEY)!!
                )
                // A failed send leaves only that network's rows in the database, so the next run
                // resends just the groups the server did not accept.
                if (result is ApiResponse.Success) sentNetworks.add(it.key)
                success = success.and(result is ApiResponse.Success)
            }
            // On full success every fetched id is deleted; otherwise each id is looked up and
            // deleted only if its network was sent. An id with no row left gives an empty list,
            // for which all() is true, so that id is deleted as well.
            data.idsToDelete.forEach { ids ->
                val toDelete = if (success) ids else ids.filter { id ->
                    AdPerformanceDB.getAdMetricsByIds(listOf(id)).all { m -> m.networkUuid.orEmpty() in sentNetworks }
                }
                if (toDelete.isNotEmpty()) AdPerformanceDB.delete(toDelete)
            }
            success
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun getAdsData(): ProcessData? {
        val metricsSize = AdPerformanceDB.getTotalCount()
        Timber.d("Metrics in DB: $metricsSize")

        if (metricsSize == 0) return null
        val maxIterations = 20
        val maxAdmetricsByRequest = 400

        // Batches hold 400 rows and are capped at 20: 950 rows give ceil(2.375) = 3 batches, while
        // 10000 rows give 25, cut to 20, so the remaining rows wait for later runs.
        val numMetricRequests =
            min(ceil(metricsSize / maxAdmetricsByRequest.toDouble()).toInt(), maxIterations)

        val idsToDelete: MutableList<List<Int>> = mutableListOf()
        val metricsByType: MutableList<AdMetricByType> = mutableListOf()
        for (it in 0 until numMetricRequests) {
            val ids: List<Int> = AdPerformanceDB.getIds(it * maxAdmetricsByRequest)
            metricsByType.addAll(AdPerformanceDB.getAdMetricsByIds(ids))
            idsToDelete.add(ids)
        }

        val map: MutableMap<String, MutableList<AdMetricByType>> = mutableMapOf()

        metricsByType.forEach {
            val networkUuid = it.networkUuid.orEmpty()
            map.getOrPut(networkUuid) { mutableListOf() }.add(it)
        }

        return ProcessData(idsToDelete, map)
    }

    /**
     * Returns success when the database is empty, and failure when any network send fails or an
     * exception escapes; rows that were already sent are deleted in either case.
     */
    override suspend fun doWork(): Result {
        AdmixesAdsSDK.initialize(context)
        Timber.d("Running AdPerformance work")
        try {
            val adsData = getAdsData() ?: return Result.success()

            if(!processAdMetrics(adsData)) {
                return Result.failure()
            }

            Timber.d("Finished AdPerformance work")
            return Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure()
        }
    }
}
