/*
 * Holds one lazily created, process-wide ChannelsCache for channel lists by artist. It reuses
 * ChannelsCache rather than subclassing it, and differs only in its key and its one-second
 * timeout.
 */
package com.syverex.SmoreApp.api

import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.StingrayChannel
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

class ChannelsByArtistCache {
    companion object {
        fun getInstance() = instance

        /**
         * The JVM getter is named instance() so that it does not collide with getInstance().
         */
        @get:JvmName("instance")
        val instance: ChannelsCache by lazy {
            ChannelsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                key = "channels_by_artist_list_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(
                    Types.newParameterizedType(List::class.java, StingrayChannel::class.java)),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
