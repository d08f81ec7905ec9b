/*
 * Exposes the device's connectivity as LiveData. It initializes NetworkHelper with the given
 * context and passes on its boolean state flow only when the value changes.
 */
package com.valnevio.configuration.sdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import com.valnevio.network_helper.NetworkHelper

internal class NetworkUtil(context: Context) {
    val isNetworkAvailable: LiveData<Boolean>

    init {
        NetworkHelper.initialize(context)
        isNetworkAvailable = NetworkHelper.observeBoolNetworkStateFlow().asLiveData().distinctUntilChanged()
    }
}
