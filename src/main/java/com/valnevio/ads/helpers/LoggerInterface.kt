/*
 * Abstracts debug logging behind one method so that callers do not depend on a concrete logger.
 */
package com.valnevio.ads.helpers

interface LoggerInterface {
    fun d(message: String)
}
