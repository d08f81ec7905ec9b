/*
 * Holds one ad's SDK, parameters and two flags, and takes adUnit from the parameters at
 * construction.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnityAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(
  adSdk = adSdk,
  adParameters = adParameters,
  isLockScreen = isLockScreen,
  isBackup = isBackup
) {
  /**
   * Throws during construction when ad_unit is null.
   */
  val adUnit: String = adParameters.params.ad_unit!!
}
