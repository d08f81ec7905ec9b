package com.valnevio.ads.adapters.helpers

/**
 * Answer of a network helper's initSdk: success, or failure to start the network's SDK.
 */
interface AdSDKInitializationListener {
    fun onInitialized()
    fun onInitializeFailed()
}
