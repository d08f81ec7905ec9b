/*
 * Holds Nimbus ad data and derives its two extra values from adParameters.params when built.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NimbusAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false,
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
  /**
   * Construction fails, including when this class is built from JSON, if dynamic_unit_position is
   * null.
   */
  public val dynamicUnitPosition: String = adParameters.params.dynamic_unit_position!!
  public val bannerSize: String = adParameters.params.banner_size ?: ""
}
