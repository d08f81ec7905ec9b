/*
 * Writes debug timing logs for SDK startup, ad partner setup and ad display. Each phase is
 * measured in SystemClock.uptimeMillis from its own start mark. Each nested object keeps a private
 * startTime that its start method sets, and its other methods log the time elapsed since then. If
 * they run before the start call, startTime is still zero and the logged value is the uptime since
 * boot.
 */
package com.valnevio.ads.analytics

import android.os.SystemClock
import timber.log.Timber

internal object Performance {

    /**
     * uptimeMillis stops during deep sleep, so elapsed values leave out time the device slept.
     */
    private fun timeDiff(startTime: Long): Long {
        return SystemClock.uptimeMillis() - startTime
    }

    internal object Sdk {
        /**
         * Shared by every Sdk method; calling startSdkInitialization again resets the base for all
         * later logs.
         */
        private var startTime = 0L

        fun startSdkInitialization() {
            Timber.Forest.d("Sdk initialization started")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun startInitializingAdPartners() {
            Timber.Forest.d("SDK reached partners initialization after ${timeDiff(startTime)}")
        }

        fun sdkInitializationFinished() {
            Timber.Forest.d("Sdk initialization finished after ${timeDiff(startTime)}ms")
        }

        fun settingsSyncStart() {
            Timber.Forest.d("SDK settings sync reached after ${timeDiff(startTime)}")
        }

        fun settingsSync() {
            Timber.Forest.d("SDK settings sync finished after ${timeDiff(startTime)}")
        }
    }

    internal object AdPartner {
        private var startTime = 0L

        fun startAdPartnersInitialization() {
            Timber.Forest.d("Ad partners initialization started")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun adPartnerFinishedInitializing(partner: String, hasError: Boolean = false) {
            Timber.Forest.d("Ad partner $partner initialized after ${timeDiff(startTime)}ms with error: $hasError")
        }
    }

    internal object Ad {
        private var startTime = 0L

        fun adContainerAttached() {
            Timber.Forest.d("adContainerAttached")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun adRendered() {
            Timber.Forest.d("adRendered: ${timeDiff(startTime)}")
        }
    }
}
