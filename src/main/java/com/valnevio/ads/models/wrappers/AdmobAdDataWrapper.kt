/*
 * Admob record whose lock-screen and backup flags default to false when the JSON omits them.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdmobAdDataWrapper(
  override val adSdk: AdSdk,
  override val adParameters: AdParameters,
  override var isLockScreen: Boolean = false,
  override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup){

  /**
   * Read once at construction. A null ad_unit makes construction throw.
   */
  val adUnit: String = adParameters.params.ad_unit!!
  override fun canLoadAnother(): Boolean = true
}
