/*
 * Stores a Playlist response in SharedPreferences by forwarding every constructor argument to
 * SharedPreferencesCache. It differs from the patch playlist cache only in the key used by its
 * shared instance.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.Playlist
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class PlaylistCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<Playlist>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30
) : SharedPreferencesCache<Playlist>(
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
         * Without this rename, the getter of instance would compile to getInstance() and collide
         * with the function above.
         */
        @get:JvmName("instance")
        val instance: PlaylistCache by lazy {
            // Built lazily on first use, with the key playlist_response, the timestamp under
            // playlist_response-timestamp and a 1 second timeout instead of 30 minutes.
            PlaylistCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "playlist_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(Playlist::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
