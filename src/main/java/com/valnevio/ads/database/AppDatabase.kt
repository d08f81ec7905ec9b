/*
 * Declares the Room database holding the AdMetrics table at schema version 1, exposing its DAO.
 */
package com.valnevio.ads.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [AdMetrics::class],
    version = 1
)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun adMetricsDao(): AdMetricsDao
}
