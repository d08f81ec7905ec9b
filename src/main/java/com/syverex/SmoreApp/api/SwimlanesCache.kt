/*
 * Provides a SharedPreferencesCache that holds a Swimlane list, with one shared instance built on
 * first access from the common cache preferences and the shared Moshi instance. Arguments pass
 * straight to the superclass, so the key "swimlanes_list_response" gets the timestamp key
 * "swimlanes_list_response-timestamp".
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.Swimlane
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

class SwimlanesCache(sharedPreferences: SharedPreferences,
                     key: String,
                     timeStampKey: String = "$key-timestamp",
                     jsonAdapter: JsonAdapter<List<Swimlane>>,
                     timeoutUnit: TimeUnit = TimeUnit.MINUTES,
                     timeout: Long = 30)
    : SharedPreferencesCache<List<Swimlane>>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout)
{
    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: SwimlanesCache by lazy {
            // Generic types are erased at runtime, so the List<Swimlane> type is built by hand to
            // let Moshi pick the element adapter.
            val listMyData = Types.newParameterizedType(MutableList::class.java, Swimlane::class.java)
            val jsonAdapter: JsonAdapter<List<Swimlane>> = MoshiInstanceHolder.instance.adapter(listMyData)

            // The shared instance passes a one-second timeout, which overrides the 30-minute
            // constructor default.
            SwimlanesCache(
                    SharedPreferencesInstanceHolder.cacheInstance,
                    "swimlanes_list_response",
                    jsonAdapter = jsonAdapter,
                    timeoutUnit = TimeUnit.SECONDS,
                    timeout = 1
            )
        }
    }
}
