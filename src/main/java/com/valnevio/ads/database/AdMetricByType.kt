/*
 * Room result row for the grouped metrics query, where value holds the number of events for one
 * network and event type.
 */
package com.valnevio.ads.database

import androidx.room.ColumnInfo

data class AdMetricByType(
    @ColumnInfo(name = "eventType") val eventType: String?,
    @ColumnInfo(name = "country") val country: String?,
    @ColumnInfo(name = "networkUuid") val networkUuid: String?,
    @ColumnInfo(name = "value") val value: Int?
)
