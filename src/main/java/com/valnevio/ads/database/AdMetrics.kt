/*
 * Room entity with one row per recorded ad event. A uid of 0 lets Room generate the key on insert.
 */
package com.valnevio.ads.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AdMetrics(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
    @ColumnInfo(name = "eventType") val eventType: String?,
    @ColumnInfo(name = "country") val country: String?,
    @ColumnInfo(name = "networkUuid") val networkUuid: String?
)
