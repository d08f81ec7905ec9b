/*
 * MintegralDataWrapper is an AdDataWrapper whose flags default to false; it copies adUnit and
 * adPlacement at construction, which throws if either param is null.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MintegralDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false,
): AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  val adUnit: String = adParameters.params.ad_unit!!
  val adPlacement: String = adParameters.params.placement_id!!
}
