/*
 * Caches the StingrayStream returned when a track is skipped, using SharedPreferencesCache with a
 * Moshi StingrayStream adapter. Apart from the type, it mirrors the playlist caches. All of its
 * behaviour is inherited; only the default arguments and the shared instance are set here.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.StingrayStream
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class SkipHlsStreamCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<StingrayStream>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30
) : SharedPreferencesCache<StingrayStream>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeout
) {
    companion object {
        fun getInstance() = instance

        /**
         * Renames the JVM getter to instance() so it does not conflict with getInstance().
         */
        @get:JvmName("instance")
        val instance: SkipHlsStreamCache by lazy {
            // The lazy delegate creates this on first read. Entries use the key
            // skip_stream_response and its -timestamp companion, and they expire after 1 second
            // rather than the 30 minute default.
            SkipHlsStreamCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "skip_stream_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(StingrayStream::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
