/*
 * Binds a SharedPreferencesCache typed to Void to one fixed preferences key, and exposes a single
 * instance that is built lazily through the companion. The constructor only forwards its arguments
 * to the superclass, and derives the timestamp key from the main key when none is given.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiVoidAdapter
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class StingrayLogCache(sharedPreferences: SharedPreferences,
                       key: String,
                       timeStampKey: String = "$key-timestamp",
                       jsonAdapter: JsonAdapter<Void>,
                       timeoutUnit: TimeUnit = TimeUnit.MINUTES,
                       timeout: Long = 0)
    : SharedPreferencesCache<Void>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout)
{
    companion object {
        fun getInstance() = instance

        /**
         * Renaming the Java getter to instance() avoids a JVM signature clash with the explicit
         * getInstance() function above.
         */
        @get:JvmName("instance")
        val instance: StingrayLogCache by lazy {
            StingrayLogCache(
                    SharedPreferencesInstanceHolder.cacheInstance,
                    "stingray_log_response",
                    jsonAdapter = MoshiVoidAdapter(),
                    timeoutUnit = TimeUnit.SECONDS,
                    timeout = 1
            )
        }
    }
}
