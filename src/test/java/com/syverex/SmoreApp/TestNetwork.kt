package com.syverex.SmoreApp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Robolectric's default network is connected but not validated, and WorkManager holds work that needs a
 * connection until the network is validated; this marks it validated and tells the registered callbacks, as Android
 * does: available, then its capabilities.
 */
object TestNetwork {
    @JvmStatic
    fun validate(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network!!)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }
}
