/*
 * Keeps an OffersResponse in SharedPreferences through SharedPreferencesCache, passing key,
 * timestamp key, Moshi adapter and a 30-minute timeout to the parent. The companion creates one
 * shared instance lazily under the key "offers_response", so its timestamp key defaults to
 * "offers_response-timestamp".
 */
package com.valnevio.livedata.offers

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class OffersCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = key + "-timestamp",
    jsonAdapter: JsonAdapter<OffersResponse>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30,
) : SharedPreferencesCache<OffersResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeout,
) {
    companion object {
        val instance by lazy {
            OffersCache(
                sharedPreferences = SharedPreferencesInstanceHolder.cacheInstance,
                key = "offers_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(
                    OffersResponse::class.java,
                ),
                timeout = 30,
                timeoutUnit = TimeUnit.MINUTES,
            )
        }
    }
}
