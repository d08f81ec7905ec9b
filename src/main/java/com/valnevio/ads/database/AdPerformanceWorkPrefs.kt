/*
 * Keeps the last worker interval, in minutes, in private SharedPreferences that are opened lazily
 * from the SDK context.
 */
package com.valnevio.ads.database

import android.content.Context
import com.valnevio.ads.AdmixesAdsSDK

internal class AdPerformanceWorkPrefs {
    companion object {
        private const val LastWorkerIntervalMinutesKey = "LastWorkerIntervalMinutes"
        val instance by lazy {
            AdmixesAdsSDK._instance.context.getSharedPreferences("AdPerformanceWorkPrefs", Context.MODE_PRIVATE)
        }

        /**
         * One Editor is shared by every write, and apply saves the change asynchronously.
         */
        private val instanceEdit by lazy {
            instance.edit()
        }

        fun setLastWorkerIntervalMinutes(value: Long) {
            instanceEdit.putLong(LastWorkerIntervalMinutesKey, value).apply()
        }

        /**
         * Returns -1 when no interval has been stored yet.
         */
        fun getLastWorkerIntervalMinutes() = instance.getLong(LastWorkerIntervalMinutesKey, -1)
    }
}
