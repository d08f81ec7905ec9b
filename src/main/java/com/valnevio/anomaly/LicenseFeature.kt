/*
 * Holds a license check outcome label and an optional message, and packs them into a Bundle for
 * event reporting.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class LicenseFeature(
        val reason: String,
        val message: String? = null,
) : Feature {
    override fun toReportBundle(): Bundle {
        return Bundle().apply {
            putString("reason", this@LicenseFeature.reason)
            message?.let { message -> putString("message", message) }
        }
    }
}
