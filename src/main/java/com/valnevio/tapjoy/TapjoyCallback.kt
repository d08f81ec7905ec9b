package com.valnevio.tapjoy

/**
 * Told whether the Tapjoy offer wall could be shown.
 */
interface TapjoyCallback {
    fun onSuccess()
    fun onError()
}
