/*
 * Ogury ad data whose ad unit is copied from adParameters.params on construction.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OguryAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  /**
   * This throws when ad_unit is null.
   */
  public val adUnit: String = adParameters.params.ad_unit!!
}
