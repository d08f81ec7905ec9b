/*
 * Keeps a Playlist response in SharedPreferences through SharedPreferencesCache, with a Moshi
 * adapter for serialization and a second key for the timestamp. The class only passes its
 * constructor arguments up to the superclass. The shared instance below chooses the preferences
 * store, the key and the expiry.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.Playlist
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

/**
 * cache for patch playlist response
 */
class PatchPlaylistCache(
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
         * JvmName renames the property getter so it does not clash on the JVM with getInstance()
         * above. Java callers can use either instance() or getInstance().
         */
        @get:JvmName("instance")
        val instance: PatchPlaylistCache by lazy {
            // Created once, on first access. The timestamp key defaults to
            // patch_playlist_response-timestamp, and the 1 second timeout replaces the 30 minute
            // constructor default.
            PatchPlaylistCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "patch_playlist_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(Playlist::class.java),
                timeoutUnit = TimeUnit.SECONDS,
                timeout = 1
            )
        }
    }
}
