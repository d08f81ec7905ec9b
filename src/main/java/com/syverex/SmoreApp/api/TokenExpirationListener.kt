/*
 * Called by the interceptor when a 403 body reports token expiry.
 */
package com.syverex.SmoreApp.api

interface TokenExpirationListener {
    fun onTokenExpired()
}
