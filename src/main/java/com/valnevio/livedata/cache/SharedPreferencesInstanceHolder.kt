/*
 * Lazily opens the private smore_cache preferences from the Smore instance on first access, then
 * reuses it.
 */
package com.valnevio.livedata.cache

import android.app.Activity
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

object SharedPreferencesInstanceHolder {

    private const val SHARED_PREF_KEY_CACHE = "smore_cache"

    val cacheInstance: SharedPreferences by lazy {
        Smore.getInstance().getSharedPreferences(SHARED_PREF_KEY_CACHE, Activity.MODE_PRIVATE)
    }
}
