/*
 * Tracks device connectivity through two ConnectivityManager callbacks that initialize registers
 * once, and republishes the results as state flows. The general callback keeps the networks list
 * of matched networks and drives the boolean, current-network, network-type and isWifi flows. The
 * VPN callback drives vpnStateFlow and vpnNetworks. Each time a general callback fires, the
 * network type is recomputed from the active network through the networkType getter. initialize
 * must run before any observe method or networkType, which otherwise throw IllegalAccessError.
 */
package com.valnevio.network_helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import timber.log.Timber

@Keep
object NetworkHelper {

    /**
     * Null until initialize runs, and it serves as the initialized flag that the public accessors
     * check.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Holds the network most recently reported by the general callback; it becomes null when a
     * loss leaves networks empty.
     */
    internal val networkStateFlow: MutableStateFlow<Network?> = MutableStateFlow(null)
    /**
     * Holds the latest available VPN network; it is cleared to null on loss or unavailability.
     */
    internal val vpnStateFlow: MutableStateFlow<Network?> = MutableStateFlow(null)

    internal val networkTypeFlow: MutableStateFlow<NetworkType> = MutableStateFlow(NetworkType.NONE)

    /**
     * Becomes true on the first matched network and false only when a loss leaves networks empty.
     */
    internal val booleanNetworkStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Set by a Wi-Fi capability change for a tracked network, and cleared on API 23+ when that
     * same network is lost.
     */
    internal val isWifi = MutableStateFlow(false)
    /**
     * Networks matched by the general request, in arrival order; after a loss, the last one
     * becomes networkStateFlow.
     */
    internal val networks: MutableList<Network> = mutableListOf()
    internal var vpnNetworks: MutableList<Network> = mutableListOf()


    fun initialize(
        context: Context,
    ) {
        Timber.d("init")
        // A second call returns here, so the callbacks are registered only once.
        if (connectivityManager != null) return
        connectivityManager =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
        // Transport types are ORed, so any VPN, cellular or Wi-Fi network matches. NOT_VPN is part
        // of a default request, and removing it is what lets VPN networks match.
        val request =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                    }
                }
                .also {
                    // VALIDATED needs API 23, so older devices fall back to requiring INTERNET.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    } else {
                        it.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
                .build()
        val networkCallback =
            networkCallback()

        // A VPN-only request, so that VPN state is tracked apart from the general network list.
        val vpnRequest =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    } else {
                        it.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
                .build()
        connectivityManager?.registerNetworkCallback(request, networkCallback)
        connectivityManager?.registerNetworkCallback(vpnRequest, vpnCallback())
    }

    fun observeNetworkStateFlow(): Flow<Network?> {
        if (connectivityManager == null) {
            // IllegalAccessError is an Error and not an Exception, so a catch (e: Exception) block
            // in the caller will not catch it.
            throw IllegalAccessError("NetworkHelper is not initialized")
        }
        return networkStateFlow
    }

    fun observeBoolNetworkStateFlow(): Flow<Boolean> {
        if (connectivityManager == null) {
            throw IllegalAccessError("NetworkHelper is not initialized")
        }
        return booleanNetworkStateFlow
    }

    fun observeNetworkTypeFlow(): Flow<NetworkType> {
        if (connectivityManager == null) {
            throw IllegalAccessError("NetworkHelper is not initialized")
        }
        // A burst of updates, such as onAvailable followed by onCapabilitiesChanged, emits only
        // the settled type; for example, values set at 0 ms and 200 ms emit only the second one,
        // at about 700 ms.
        return networkTypeFlow.debounce(500)
    }

    fun mediatorNetworkLiveData(): LiveData<Network?> {
        if (connectivityManager == null) {
            throw IllegalAccessError("NetworkHelper is not initialized")
        }
        // The LiveData collects the flow only while it has active observers.
        return networkStateFlow.asLiveData()
    }

    fun vpnStateFlow(): Flow<Network?> {
        if (connectivityManager == null) {
            throw IllegalAccessError("NetworkHelper is not initialized")
        }
        return vpnStateFlow
    }

    private fun vpnCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            override fun onLost(vpnNetwork: Network) {
                super.onLost(vpnNetwork)
                Timber.d("onLost VPN: %s", vpnNetwork)
                // Removal matches on networkHandle, which needs API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    removeVpnNetwork(vpnNetwork)
                }
                vpnStateFlow.value = null
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Timber.d("onUnavailable VPN")
                vpnStateFlow.value = null
            }

            override fun onAvailable(vpnNetwork: Network) {
                super.onAvailable(vpnNetwork)
                Timber.d("onAvailable VPN: %s", vpnNetwork)
                vpnStateFlow.value = vpnNetwork
                vpnNetworks.add(vpnNetwork)
            }
        }
    }

    private fun networkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            /**
             * Handle of the last network seen with Wi-Fi transport in onCapabilitiesChanged; it is
             * 0 until then. onLost compares against it so that isWifi is cleared only when that
             * network goes.
             */
            private var networkHandle: Long = 0L
            /**
             * Lock object held while adding to networks.
             */
            private val synchronizer = Any()

            override fun onLost(network: Network) {
                super.onLost(network)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    removeNetwork(network)
                }
                // With networks [wifi, vpn], losing wifi leaves [vpn], so the flag stays true.
                if (booleanNetworkStateFlow.value == true && networks.size == 0) {
                    Timber.d("lostConnection")
                    booleanNetworkStateFlow.value = false
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (networkHandle == network.networkHandle) {
                        isWifi.value = false
                    }
                }
                // Falls back to the most recently added network that remains.
                if (networks.size > 0) {
                    networkStateFlow.value = (networks.last())
                } else {
                    networkStateFlow.value = null
                }
                // networkType reads the system's active network at this moment, not the network
                // just lost.
                networkTypeFlow.value = networkType
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                synchronized(synchronizer) {
                    networks.add(network)
                }
                // Only the false-to-true transition is handled here. The network already matched
                // the request, so it counts as connected even before it becomes the active network.
                if (booleanNetworkStateFlow.value == false) {
                    Timber.d("availableConnection")
                    booleanNetworkStateFlow.value = true
                }
                // The newly matched network becomes the current one, even if it is not the
                // system's active network.
                networkStateFlow.value = (network)
                networkTypeFlow.value = networkType
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                Timber.d("onCapabilities changed: ${isNetworkConnected}")
                // On API 23+, isWifi is set only if this network is already in networks. On older
                // APIs, any Wi-Fi capability change sets it.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        networkHandle = network.networkHandle
                        if (networks.any { it.networkHandle == networkHandle }) {
                            isWifi.value = true
                        }
                    } else {
                        isWifi.value = true
                    }
                }
                networkStateFlow.value = (network)
                networkTypeFlow.value = networkType
            }
        }
    }

    /**
     * True for every type other than NONE, including the VPN subtypes.
     */
    val isNetworkConnected: Boolean
        get() {
            return networkType != NetworkType.NONE
        }

    val networkType: NetworkType
        get() {
            val connMgr =
                connectivityManager
                    ?: throw IllegalAccessError("NetworkHelper is not initialized")
            // Below API 29, the NetworkInfo path answers when it reports a connected network.
            // Otherwise, devices on API 23 to 28 fall through to the capabilities check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val networkInfo =
                    connMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    when (networkInfo.type) {
                        // WiMAX is reported as WIFI.
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_WIMAX,
                        -> return NetworkType.WIFI

                        ConnectivityManager.TYPE_MOBILE -> return NetworkType.MOBILE
                        // NetworkInfo gives no transport underneath the VPN, so the VPN type is
                        // UNDETERMINED.
                        ConnectivityManager.TYPE_VPN -> return NetworkType.VPN.UNDETERMINED
                        else -> return NetworkType.NONE
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork =
                    connMgr.activeNetwork ?: return NetworkType.NONE
                val capabilities =
                    connMgr.getNetworkCapabilities(activeNetwork)

                // Requires Wi-Fi or cellular transport, so a VPN passes only when its capabilities
                // also list one of them.
                val isNetwork =
                    (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) ||
                        (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

                // The active network must also have internet, be validated and be unrestricted;
                // otherwise it counts as NONE.
                if (!isNetwork ||
                    capabilities == null ||
                    !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                    !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                    !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                ) {
                    return NetworkType.NONE
                }

                // VPN is checked first because a VPN network can carry its underlying transport as
                // well; for example, VPN plus WIFI gives VPN.WIFI rather than WIFI.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.VPN.WIFI
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.VPN.MOBILE
                        else -> NetworkType.VPN.UNDETERMINED
                    }
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetworkType.WIFI
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType.MOBILE
                }
                return NetworkType.NONE
            } else {
                // Below API 23 there is neither activeNetwork nor a capabilities lookup, so the
                // result is NONE.
                return NetworkType.NONE
            }
        }

    /**
     * networkHandle is available from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun removeNetwork(network: Network?) {
        // A null network leaves the list unchanged.
        if (network == null) return
        // Only the lost network is dropped, so a VPN that is still up stays. For example, with
        // networks [wifi, vpn] and vpnNetworks [vpn], losing wifi leaves networks [vpn].
        val iterator = networks.iterator()
        // Matches on networkHandle and removes every matching entry, so duplicates from repeated
        // onAvailable calls are all dropped.
        while (iterator.hasNext()) {
            val vpNetwork = iterator.next()
            if (vpNetwork.networkHandle == network.networkHandle) {
                iterator.remove()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    internal fun removeVpnNetwork(network: Network?) {
        if (network == null) return
        // Uses the same handle matching as removeNetwork, applied to vpnNetworks.
        val iterator = vpnNetworks.iterator()
        while (iterator.hasNext()) {
            val vpNetwork = iterator.next()
            if (vpNetwork.networkHandle == network.networkHandle) {
                iterator.remove()
            }
        }
    }
}
