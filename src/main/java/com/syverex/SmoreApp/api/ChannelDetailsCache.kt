/*
 * Declares a cache for one StingrayChannel that hands its preference store, keys, Moshi adapter
 * and timeout straight to SharedPreferencesCache. It also offers two lazily built shared
 * instances. Both use the same cache preferences but different keys, so their stored entries stay
 * apart.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.StingrayChannel
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

/**
 * Unless a timestamp key is given, it is built from key, so "channel_detail" becomes
 * "channel_detail-timestamp".
 */
class ChannelDetailsCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<StingrayChannel>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30) : SharedPreferencesCache<StingrayChannel>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout) {
    companion object {
        fun getInstance() = instance

        /**
         * Naming the JVM getter instance() stops it from clashing with getInstance() above, which
         * would otherwise have the same signature.
         */
        @get:JvmName("instance")
        val instance: ChannelDetailsCache by lazy {
            ChannelDetailsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "channel_by_id_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(StingrayChannel::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }

        /**
         * Like instance, this one uses a one-second timeout instead of the 30-minute default.
         */
        val streamDetailInstance: ChannelDetailsCache by lazy {
            ChannelDetailsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "channel_detail",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(StingrayChannel::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
