/*
 * Callback that AppLovinHelper.initSdk runs once the SDK is ready.
 */
package com.syverex.SmoreApp.admediation.util

interface AdSDKInitializationListener {
    fun onInitialized()
}
