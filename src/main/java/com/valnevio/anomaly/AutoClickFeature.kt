/*
 * Holds one autoclicker scan outcome and flattens it into a Bundle for reporting, under fixed key
 * names, together with the current user's uuid.
 */
package com.valnevio.anomaly

import android.os.Bundle
import com.syverex.SmoreApp.Smore

data class AutoClickFeature(
    val detectedEnabled: Boolean,
    val enabledAutoclickerList: ArrayList<String>,
    val otherAccessibilityServices: ArrayList<String>
) : Feature {
    override fun toReportBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("enabled_autoclicker_detected", detectedEnabled)
        bundle.putStringArrayList("enabled_autoclickers", enabledAutoclickerList)
        bundle.putStringArrayList("all_accessibility_services", otherAccessibilityServices)
        // When there is no user identity, the uuid key is still written, with a null value.
        bundle.putString("uuid",
            Smore.getInstance().userIdentity?.uuid)

        return bundle
    }
}
