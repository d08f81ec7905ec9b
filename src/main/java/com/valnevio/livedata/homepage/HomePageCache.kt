/*
 * Binds the home page response to SharedPreferencesCache, passing it a JSON adapter, a storage
 * key, a timestamp key and a timeout with its unit. The shared instance below is built once from
 * the cache preferences and the shared Moshi instance.
 */
package com.valnevio.livedata.homepage

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class HomePageCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<HomePageResponse>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeout: Long = 2
) : SharedPreferencesCache<HomePageResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeout
) {
    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: HomePageCache by lazy {
            HomePageCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "home_page_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(HomePageResponse::class.java),
                timeoutUnit = TimeUnit.DAYS,
                timeout = 2
            )
        }
    }
}
