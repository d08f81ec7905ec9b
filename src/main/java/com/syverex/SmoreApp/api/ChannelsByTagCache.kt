/*
 * Caches a list of StingrayChannel by passing every setting to SharedPreferencesCache, and
 * provides one lazily built shared instance.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.StingrayChannel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

/**
 * The adapter must handle List<StingrayChannel>. The companion builds it with
 * Types.newParameterizedType, because a plain class token cannot carry the element type.
 */
class ChannelsByTagCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<List<StingrayChannel>>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30) : SharedPreferencesCache<List<StingrayChannel>>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout) {    companion object {
    fun getInstance() = instance

    @get:JvmName("instance")
    val instance: ChannelsByTagCache by lazy {
        ChannelsByTagCache(
            SharedPreferencesInstanceHolder.cacheInstance,
            key = "channels_by_tag_response",
            jsonAdapter = MoshiInstanceHolder.instance.adapter(Types.newParameterizedType(List::class.java, StingrayChannel::class.java)),
            timeoutUnit = TimeUnit.SECONDS,
            timeout = 1
        )
    }
}
}
