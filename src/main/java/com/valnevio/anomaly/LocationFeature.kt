/*
 * Flattens a location and an optional message into a Bundle of string entries for reporting; a
 * null message is put as null.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class LocationFeature(
        val location: Location,
        val message: String? = null
) : Feature {

    override fun toReportBundle() = Bundle().apply {
        putString("country", location.country)
        putString("source", location.source.rawValue)
        putString("message", message)
    }
}
