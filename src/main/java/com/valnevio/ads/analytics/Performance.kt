package com.valnevio.ads.analytics

import android.os.SystemClock
import com.valnevio.ads.helpers.AdmixesLogger

/**
 * Durations use uptimeMillis, which stops during deep sleep, and are measured from the latest
 * matching start call.
 */
internal object Performance {

    /**
     * If no start call has run, startTime is 0, so the result is the whole uptime.
     */
    private fun timeDiff(startTime: Long): Long {
        return SystemClock.uptimeMillis() - startTime
    }

    internal object Sdk {
        /**
         * Each nested object keeps its own start time; calling its start method again resets it.
         */
        private var startTime = 0L

        fun startSdkInitialization() {
            AdmixesLogger.Forest.d("Sdk initialization started")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun startInitializingAdPartners() {
            // All Sdk checkpoints are measured from the same start, so their values are
            // cumulative, not per step.
            AdmixesLogger.Forest.d("SDK reached partners initialization after ${timeDiff(startTime)}")
        }

        fun sdkInitializationFinished() {
            AdmixesLogger.Forest.d("Sdk initialization finished after ${timeDiff(startTime)}ms")
        }

        fun settingsSyncStart() {
            AdmixesLogger.Forest.d("SDK settings sync reached after ${timeDiff(startTime)}")
        }

        fun settingsSync() {
            AdmixesLogger.Forest.d("SDK settings sync finished after ${timeDiff(startTime)}")
        }
    }

    internal object AdPartner {
        private var startTime = 0L

        fun startAdPartnersInitialization() {
            AdmixesLogger.Forest.d("Ad partners initialization started")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun adPartnerFinishedInitializing(partner: String, hasError: Boolean = false) {
            AdmixesLogger.Forest.d("Ad partner $partner initialized after ${timeDiff(startTime)}ms with error: $hasError")
        }
    }

    internal object Ad {
        private var startTime = 0L

        fun adContainerAttached() {
            AdmixesLogger.Forest.d("adContainerAttached")
            startTime = SystemClock.uptimeMillis()
        }

        @Suppress("unused")
        fun adRendered() {
            AdmixesLogger.Forest.d("adRendered: ${timeDiff(startTime)}")
        }
    }
}
