/*
 * Singleton front for the ad metrics Room database. Inserts run asynchronously on an IO coroutine
 * scope, while the count, id, grouped-metric and delete calls run on the caller's thread. The
 * database is built lazily on first use from the SDK's context, so AdmixesAdsSDK._instance must be
 * set before then.
 */
package com.valnevio.ads.database

import androidx.room.Room
import com.valnevio.ads.AdmixesAdsSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AdPerformanceDB {
    /**
     * Page size used in the DAO's uid query, so callers that page with getIds move the offset
     * forward 400 at a time.
     */
    const val REQUEST_LIMIT = 400

    private val instance : AppDatabase by lazy {
        Room.databaseBuilder(
            AdmixesAdsSDK._instance.context,
            AppDatabase::class.java, "adMetricsDB")
            .build()
    }

    private val databaseScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Returns at once and the row is written later, so a count taken right afterwards may not
     * include it.
     */
    fun insert(networkUuid: String, eventType: AdPerformanceWorker.EventType, country: String) {
        databaseScope.launch {
            instance
                .adMetricsDao()
                .insert(AdMetrics(eventType = eventType.name, country = country, networkUuid = networkUuid))
        }
    }

    /**
     * Runs synchronously. The builder does not allow main-thread queries, so Room rejects this and
     * the calls below when they are made on the main thread.
     */
    fun getTotalCount() = instance.adMetricsDao().getMetricsCount()

    fun getIds(offset: Int = 0) = instance.adMetricsDao().getMetricsIds(offset)

    fun getAdMetricsByIds(ids: List<Int>) = instance.adMetricsDao().getAdMetricsByNetworkUuid(ids)

    fun delete(ids: List<Int>) = instance.adMetricsDao().delete(ids)
}
