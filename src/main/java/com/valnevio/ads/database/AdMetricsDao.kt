/*
 * Room queries that count the stored events, page through their uids, total the events per network
 * and event type for a list of uids, and delete those uids.
 */
package com.valnevio.ads.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface AdMetricsDao {
    @Insert
    fun insert(adMetrics : AdMetrics)

    /**
     * Country is not in the GROUP BY, so SQLite takes it from one row of each group, and value is
     * the row count of that group.
     */
    @Query("SELECT country, networkUuid, eventType, COUNT(eventType) as value FROM admetrics WHERE uid IN (:idList) GROUP BY networkUuid, eventType")
    fun getAdMetricsByNetworkUuid(idList : List<Int>): List<AdMetricByType>

    @Query("SELECT COUNT(uid) FROM admetrics")
    fun getMetricsCount() : Int

    /**
     * Returns pages of at most REQUEST_LIMIT (400) uids. There is no ORDER BY, so SQLite chooses
     * the row order.
     */
    @Query("SELECT uid FROM admetrics LIMIT ${AdPerformanceDB.REQUEST_LIMIT} OFFSET :offset")
    fun getMetricsIds(offset: Int): List<Int>

    @Query("DELETE FROM admetrics where uid IN (:idList)")
    fun delete(idList : List<Int>)
}
