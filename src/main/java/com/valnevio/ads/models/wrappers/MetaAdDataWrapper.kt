/*
 * Holds MetaAdDataWrapper data as an AdDataWrapper whose two flags default to false; construction
 * throws when params.ad_unit is null.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MetaAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false,
): AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  val adUnit: String = adParameters.params.ad_unit!!
}
