/*
 * SharedPreferences cache for the remote onboarding response that only adds defaults over
 * SharedPreferencesCache. By default the timestamp key is derived from the main key and the
 * timeout is one day, and the timeout value is passed on as timeoutAmount.
 */
package com.valnevio.livedata.remoteonboarding

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class RemoteOnboardingCache(
    sharedPreferences : SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<RemoteOnboardingResponse>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeout: Long = 1

) :
    SharedPreferencesCache<RemoteOnboardingResponse>(
        sharedPreferences = sharedPreferences,
        key = key,
        timeStampKey = timeStampKey,
        jsonAdapter = jsonAdapter,
        timeoutUnit = timeoutUnit,
        timeoutAmount = timeout
    ) {

    companion object {
        /**
         * The shared instance, built on first access, stores its data under
         * "remote_onboarding_response", so its timestamp key becomes
         * "remote_onboarding_response-timestamp". It replaces the one-day default with 30 minutes,
         * so a stored response counts as fresh for half an hour.
         */
        val instance by lazy {
            RemoteOnboardingCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "remote_onboarding_response",
                jsonAdapter = MoshiInstanceHolder.instance
                    .adapter(RemoteOnboardingResponse::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeout = 30
            )
        }
    }
}
