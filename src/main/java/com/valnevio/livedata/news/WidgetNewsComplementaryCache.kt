/*
 * Stores a Resource<NewsResponse> in SharedPreferences through SharedPreferencesCache, handing
 * key, timestamp key, JSON adapter and timeout straight to the parent. The companion builds one
 * shared instance on first access, using the key "widget_news", so its timestamp key defaults to
 * "widget_news-timestamp".
 */
package com.valnevio.livedata.news

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.valnevio.livedata.dao.NewsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class WidgetNewsComplementaryCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = key + "-timestamp",
    jsonAdapter: JsonAdapter<Resource<NewsResponse>>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeout: Long = 2,
) : SharedPreferencesCache<Resource<NewsResponse>>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeout,
) {
    companion object {
        fun getInstance() = instance

        /**
         * JvmName gives the getter the plain Java name instance; getInstance returns the same lazy
         * object.
         */
        @get:JvmName("instance")
        val instance by lazy {
            WidgetNewsComplementaryCache(
                sharedPreferences = SharedPreferencesInstanceHolder.cacheInstance,
                key = "widget_news",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(
                    Types.newParameterizedType(
                        Resource::class.java,
                        NewsResponse::class.java,
                    ),
                ),
                timeoutUnit = TimeUnit.DAYS,
                timeout = 2,
            )
        }
    }
}
