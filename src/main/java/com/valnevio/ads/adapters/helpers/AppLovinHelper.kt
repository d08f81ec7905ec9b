/*
 * Keeps one process-wide AppLovinSdk reference in a companion object. initSdk must run first,
 * because setIdentifier and muteAds read a lateinit field and throw before it is assigned. initSdk
 * sets the user identifier, then returns early if the SDK is already enabled and initialized.
 * Otherwise it sets MAX mediation and verbose logging and starts the SDK, reporting through the
 * listener.
 */
package com.valnevio.ads.adapters.helpers

import android.os.Build

import com.valnevio.ads.AdmixesAdsSDK
import timber.log.Timber
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk

class AppLovinHelper {
    companion object {
        private lateinit var applovinSDK: AppLovinSdk

        fun initSdk(sdk: AdmixesAdsSDK, listener: AdSDKInitializationListener) {
            applovinSDK = AppLovinSdk.getInstance(sdk.context)
            setIdentifier(sdk.userUuid())

            Timber.d("initSdk: ${applovinSDK.isEnabled} [${applovinSDK.isInitialized}]")

            if (applovinSDK.isEnabled && applovinSDK.isInitialized) {
                listener.onInitialized()

                return
            }

            applovinSDK.setMediationProvider(AppLovinMediationProvider.MAX)
            applovinSDK.settings.isVerboseLogging = true

            try {
                // Success is reported from the completion callback, not on return. Only exceptions
                // thrown synchronously here lead to onInitializeFailed.
                AppLovinSdk.initializeSdk(sdk.context) {
                    Timber.d("Applovin Initialized")
                    listener.onInitialized()
                }

                Timber.d("initSdk: ${AppLovinSdk.getInstance(sdk.context).isEnabled} [${AppLovinSdk.getInstance(sdk.context).isInitialized}]")
            } catch (e: Exception) {
                Timber.d("Failed initializing applovin sdk")
                listener.onInitializeFailed()
            }
        }

        fun setIdentifier(identifier: String) {
            applovinSDK.userIdentifier = identifier
        }

        /**
         * Besides muting, this sets MAX mediation again and turns verbose logging off, overriding
         * what initSdk set. The extra parameter is added only on API 26 and above.
         */
        fun muteAds(muted: Boolean) {
            applovinSDK.settings.setMuted(muted)

            applovinSDK.setMediationProvider(AppLovinMediationProvider.MAX)
            applovinSDK.settings.isVerboseLogging = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applovinSDK.settings.setExtraParameter("audio_focus_request", "0")
            }
        }

    }
}
