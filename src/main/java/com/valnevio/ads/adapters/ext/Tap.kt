package com.valnevio.ads.adapters.ext

/**
 * Runs block with the receiver and returns the receiver, for side effects inside a call chain.
 */
internal inline fun <T> T.tap(block: (T) -> Unit): T {
    block(this)
    return this
}
