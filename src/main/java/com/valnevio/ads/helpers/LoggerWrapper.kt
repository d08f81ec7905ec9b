package com.valnevio.ads.helpers

import com.valnevio.ads.helpers.AdmixesLogger.Forest

/**
 * Sends debug messages to the SDK's Forest logger.
 */
class LoggerWrapper : LoggerInterface {
    override fun d(message: String) {
        Forest.d(message)
    }
}
