/*
 * Carries a version string and three boolean flags, all non-null and required when parsed from
 * JSON.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckReportData(
    val appVersion: String,
    val isRooted: Boolean,
    val isOnVpn: Boolean,
    val isOnEmulator: Boolean
)
