/*
 * Specializes SharedPreferencesCache for one raw String response. The response is stored under a
 * key, alongside a timestamp key, and is treated as stale after a timeout of thirty minutes by
 * default.
 */
package com.valnevio.livedata.googletrends

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class GoogleTrendsCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<String>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30
) : SharedPreferencesCache<String>(
        sharedPreferences = sharedPreferences,
        key = key,
        timeStampKey = timeStampKey,
        jsonAdapter = jsonAdapter,
        timeoutUnit = timeoutUnit,
        timeoutAmount = timeout
) {
    companion object {
        /**
         * lazy builds the shared cache on first access, so both instance holders are first read at
         * that moment, not at class load.
         */
        val instance by lazy {
            GoogleTrendsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "google_trends_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(String::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeout = 30
            )
        }
    }
}
