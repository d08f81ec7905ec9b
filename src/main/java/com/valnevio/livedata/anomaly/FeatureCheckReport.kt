/*
 * Holds one device-check snapshot: the app version, root, VPN and emulator flags, optional
 * identifiers and locations, and lists of autoclicker and accessibility entries.
 */
package com.valnevio.livedata.anomaly

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class FeatureCheckReport(
  val appVersion: String,
  val simIso: String?,
  val isRooted: Boolean,
  val isOnVpn: Boolean,
  val isOnEmulator: Boolean,
  val advertisingId: String?,
  val googlePlayLicense: String?,
  val gpsLocation: String?,
  val ipLocation: String?,
  val source: String,
  val autoclickerList: List<String>,
  val accessibilityList: List<String>
)
