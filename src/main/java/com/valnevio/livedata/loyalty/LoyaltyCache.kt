/*
 * Stores one LoyaltyResponse as JSON in SharedPreferences by configuring the shared
 * SharedPreferencesCache base with a key, a timestamp key, an adapter and a lifetime. The
 * timestamp key defaults to the main key plus "-timestamp", and the lifetime defaults to 30
 * minutes.
 */
package com.valnevio.livedata.loyalty

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class LoyaltyCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<LoyaltyResponse>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeout: Long = 30
) : SharedPreferencesCache<LoyaltyResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeout
) {
    companion object {
        /**
         * Built on first access, so the preferences holder and the Moshi instance must be ready by
         * then; here the timestamp key becomes "loyalty_response-timestamp".
         */
        val instance: LoyaltyCache by lazy {
            LoyaltyCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "loyalty_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(LoyaltyResponse::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeout = 30
            )
        }
    }
}
