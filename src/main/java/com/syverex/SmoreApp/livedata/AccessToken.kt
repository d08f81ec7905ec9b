/*
 * Keeps the access token in the app's shared preferences under ACCESS_TOKEN_KEY, reached through
 * one lazily created instance. Each read goes to preferences, with nothing cached in memory.
 */
package com.syverex.SmoreApp.livedata

import com.syverex.SmoreApp.Smore

class AccessToken private constructor() {
    companion object {

        const val ACCESS_TOKEN_KEY = "accessToken"
        val instance: AccessToken by lazy {
            AccessToken()
        }

    }

    var value: String?
        get() = Smore.instance.sharedPreferencesSmore.getString(ACCESS_TOKEN_KEY, null)
        set(value) {
            // commit writes synchronously, so the token is on disk before the setter returns.
            Smore.instance
                    .sharedPreferencesSmore.edit()
                    .putString(ACCESS_TOKEN_KEY, value)
                    .commit()
        }

    /**
     * Same write as the setter, but queued with apply, so it may return before the value is
     * persisted.
     */
    fun postValue(value: String?) {
        Smore.instance
                .sharedPreferencesSmore.edit()
                .putString(ACCESS_TOKEN_KEY, value)
                .apply()
    }
}
