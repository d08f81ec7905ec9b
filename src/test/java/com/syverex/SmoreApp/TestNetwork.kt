package com.syverex.SmoreApp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Robolectric's default network is connected but not validated, and WorkManager holds work that needs a
 * connection until the network is validated; this marks it validated and tells the registered callbacks, as Android
 * does: available, then its capabilities. WorkManager reads the network and registers its callback in one task on its
 * own thread: the callbacks are told once the tasks it has queued are done, so that one that read the network before
 * it was validated is told too.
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
        val queued = CountDownLatch(1)
        WorkManagerImpl.getInstance(context).workTaskExecutor.executeOnTaskThread { queued.countDown() }
        queued.await(10, TimeUnit.SECONDS)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network!!)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }
}
