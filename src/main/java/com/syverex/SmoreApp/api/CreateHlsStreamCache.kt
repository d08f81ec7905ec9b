/*
 * Caches a single StingrayStream under "create_stream_response" in the shared cache preferences.
 * It hands keys, Moshi adapter and timeout to SharedPreferencesCache and exposes one lazily built
 * instance.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.StingrayStream
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

/**
 * By default the timestamp key is key plus "-timestamp" and the timeout is 30 minutes. The shared
 * instance narrows the timeout to one second.
 */
class CreateHlsStreamCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<StingrayStream>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30) : SharedPreferencesCache<StingrayStream>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout) {
    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: CreateHlsStreamCache by lazy {
            CreateHlsStreamCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "create_stream_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(StingrayStream::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
