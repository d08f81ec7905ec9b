package com.valnevio.ads.callbacks

/**
 * An adapter answers its initialize call through exactly one of these.
 */
interface IAdSDKInitialization {
    fun initialized()
    fun failedToInitialize()
}
