/*
 * Initializes the AppLovin SDK for the app with MAX mediation and ads muted, then notifies the
 * listener.
 */
package com.syverex.SmoreApp.admediation.util

import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.syverex.SmoreApp.Smore
import timber.log.Timber

class AppLovinHelper {
    companion object {
        fun initSdk(listener: AdSDKInitializationListener) {
            AppLovinSdk.getInstance(Smore.getInstance()).apply {
                // When the SDK is already initialized, the listener runs at once and none of the
                // settings below are touched.
                if(isInitialized){
                    listener.onInitialized()
                    return
                }
                mediationProvider = AppLovinMediationProvider.MAX
                settings.isMuted = true
                val userIdentity = Smore.getInstance().userIdentity
                // The user identifier is set only when an identity exists, and always before
                // initialization starts.
                if(userIdentity != null) setUserIdentifier(userIdentity.uuid)
                initializeSdk {
                    Timber.d("AppLovin Initialized")
                    listener.onInitialized()
                }
            }
        }
    }
}
