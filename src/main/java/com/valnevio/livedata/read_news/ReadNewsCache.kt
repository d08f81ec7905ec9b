/*
 * Caches the read-news response in shared preferences through SharedPreferencesCache. The
 * constructor only forwards its arguments: the key, a timestamp key that defaults to the key plus
 * -timestamp, the JSON adapter and a timeout. The companion supplies one lazily built instance,
 * which uses the app-wide cache preferences and Moshi.
 */
package com.valnevio.livedata.read_news

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

/**
 * A cache for read news articles.
 */
class ReadNewsCache(sharedPreferences: SharedPreferences,
                    key: String,
                    timeStampKey: String = "$key-timestamp",
                    jsonAdapter: JsonAdapter<ReadNewsArticlesResponse>,
                    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
                    timeout: Long = 30) :
    SharedPreferencesCache<ReadNewsArticlesResponse>(sharedPreferences, key, timeStampKey,
        jsonAdapter, timeoutUnit, timeout) {

    companion object {
        /**
         * The single application-wide instance of this cache. It is created lazily, on first access
         * of the `instance` property.
         */
        val instance: ReadNewsCache by lazy {
            // With these arguments the timestamp key becomes read_news_response-timestamp and the
            // timeout is 30 minutes.
            ReadNewsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "read_news_response",
                jsonAdapter = MoshiInstanceHolder.instance
                    .adapter(ReadNewsArticlesResponse::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeout = 30
            )
        }
    }

}
