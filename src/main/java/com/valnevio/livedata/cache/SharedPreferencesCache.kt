/*
 * Stores one value as JSON under a key, along with a write timestamp, and reports when that value
 * is older than a configurable timeout. setCachedValue writes the JSON and the current time in a
 * single edit. Reads decode the JSON, and the LiveData form decodes again on each change of the
 * string key. resetTimestamp clears only the timestamp, so shouldRefresh reports stale while the
 * stored value stays readable.
 */
package com.valnevio.livedata.cache

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

open class SharedPreferencesCache<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val timeStampKey: String = "$key-timestamp",
    private val jsonAdapter: JsonAdapter<T>,
    private val timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    private val timeoutAmount: Long = 30
) {

    /**
     * The timestamp is in milliseconds, and a missing key reads as 0, so a cache that was never
     * written counts as stale.
     */
    private var lastCacheTimestamp: Long
        get() = sharedPreferences.getLong(timeStampKey, 0)
        set(value) {
            with(sharedPreferences.edit()) {
                putLong(timeStampKey, value)
                apply()
            }
        }

    // Property form of getCachedValue/setCachedValue/getCachedValueLiveData, which callers use too.
    @Suppress("UNCHECKED_CAST")
    var cachedValue: T?
        @JvmName("cachedValueProperty") get() = getCachedValue()
        @JvmName("setCachedValueProperty") set(value) = setCachedValue(value as T)

    val cachedValueLiveData: LiveData<T?>
        @JvmName("cachedValueLiveDataProperty") get() = getCachedValueLiveData()

    fun getCachedValue(): T? {
        return try {
            // A missing key returns null without calling the adapter, and any decoding error also
            // yields null, so callers cannot tell an absent value from a corrupt one.
            jsonAdapter.fromJson(sharedPreferences.getString(key, null) ?: return null)
        } catch (e: Throwable) {
            null
        }
    }

    fun setCachedValue(value: T) {
        with(sharedPreferences.edit()) {
            putString(key, jsonAdapter.toJson(value))
            putLong(timeStampKey, System.currentTimeMillis())
            apply()
        }
    }

    fun getCachedValueLiveData(): LiveData<T?> {
        // Each call builds a new LiveData with a null default, so a missing key maps to null.
        return SharedPreferenceStringLiveData(sharedPreferences, key)
            .map {
                try {
                    jsonAdapter.fromJson(it ?: return@map null)
                } catch (e: Throwable) {
                    null
                }
            }
    }

    fun shouldRefresh(): Boolean {
        // With the default 30 minutes, the timeout is 1,800,000 ms, and an elapsed time equal to
        // it already counts as stale. A timestamp of 0 always exceeds it.
        return System.currentTimeMillis() - lastCacheTimestamp >= timeoutUnit.toMillis(timeoutAmount)
    }

    fun resetTimestamp() {
        lastCacheTimestamp = 0
    }
}
