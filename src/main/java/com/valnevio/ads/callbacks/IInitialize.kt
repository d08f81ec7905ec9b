package com.valnevio.ads.callbacks

/**
 * Called once the SDK has synced its settings and started its ad networks.
 */
fun interface IInitialize {
    fun onInitialized()
}
