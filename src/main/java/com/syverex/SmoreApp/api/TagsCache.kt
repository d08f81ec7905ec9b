/*
 * Provides a SharedPreferencesCache for a Tag list under the key "tags_response", and exposes one
 * shared instance built on first access from the common cache preferences and the shared Moshi
 * instance. Constructor arguments pass straight through to the superclass.
 */
package com.syverex.SmoreApp.api

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.pelnotra.data.Tag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

class TagsCache(sharedPreferences: SharedPreferences,
                key: String,
                timeStampKey: String = "$key-timestamp",
                jsonAdapter: JsonAdapter<List<Tag>>,
                timeoutUnit: TimeUnit = TimeUnit.MINUTES,
                timeout: Long = 1)
    : SharedPreferencesCache<List<Tag>>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout)
{
    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: TagsCache by lazy {
            // Built by hand because erasure hides the element type, and Moshi needs List<Tag> to
            // pick the Tag adapter.
            val listMyData = Types.newParameterizedType(MutableList::class.java, Tag::class.java)
            val jsonAdapter: JsonAdapter<List<Tag>> = MoshiInstanceHolder.instance.adapter(listMyData)

            // One second here replaces the one-minute constructor default.
            TagsCache(
                    SharedPreferencesInstanceHolder.cacheInstance,
                    "tags_response",
                    jsonAdapter = jsonAdapter,
                    timeoutUnit = TimeUnit.SECONDS,
                    timeout = 1
            )
        }
    }
}
