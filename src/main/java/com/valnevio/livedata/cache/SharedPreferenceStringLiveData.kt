/*
 * Exposes one string preference as observable LiveData. While it has active observers, it reads
 * the current value and listens for changes to that key; it stops listening once it goes inactive.
 * Reads use getString with the configured default, so a missing key yields that default.
 */
package com.valnevio.livedata.cache

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class SharedPreferenceStringLiveData(
    private val sharedPreferences: SharedPreferences,
    private val preferenceKey: String,
    private val defaultValue: String? = null
) : MutableLiveData<String>(defaultValue) {

    fun getDefault() = defaultValue

    private val sharedPrefListener = OnSharedPreferenceChangeListener { _, key ->
        Timber.d("SharedPrefLiveData changed: $key: $this")
        if (preferenceKey == key) {
            value = sharedPreferences.getString(preferenceKey, defaultValue)
        }
    }

    override fun onActive() {
        super.onActive()
        // The value is re-read here because the listener is not registered while inactive, so
        // changes made during that time never arrived.
        value = sharedPreferences.getString(preferenceKey, defaultValue)
        Timber.d("SharedPrefLiveData active: $this")
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPrefListener)
    }

    override fun onInactive() {
        super.onInactive()
        Timber.d("SharedPrefLiveData inactive: $this")
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPrefListener)
    }
}
