/*
 * Stores channel lists in the shared cache preferences through SharedPreferencesCache. Besides its
 * own instance, ChannelsByArtistCache builds a second ChannelsCache with another key, so this
 * class backs more than one list.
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

class ChannelsCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<List<StingrayChannel>>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30) : SharedPreferencesCache<List<StingrayChannel>>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout) {
    companion object {
        fun getInstance() = instance

        /**
         * Kotlin's lazy builds this object on first access and synchronises that step by default,
         * so every caller shares one object.
         */
        @get:JvmName("instance")
        val instance: ChannelsCache by lazy {
            ChannelsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "channels_list_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(Types.newParameterizedType(List::class.java, StingrayChannel::class.java)),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
