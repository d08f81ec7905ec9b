/*
 * Implements LoggerInterface by forwarding each debug message to Timber's Forest.d.
 */
package com.valnevio.ads.helpers

import timber.log.Timber.Forest

class LoggerWrapper : LoggerInterface {
    override fun d(message: String) {
        Forest.d(message)
    }
}
