/*
 * Carries one ad's SDK, parameters and lock-screen and backup flags, and copies four string
 * settings out of the parameters when it is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TaboolaAdDataWrapper(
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
   * Each of these four non-null assertions throws if its parameter is absent, so construction
   * fails.
   */
  val placementName: String = adParameters.params.placement!!
  val pageUrl: String = adParameters.params.url!!
  val mode: String = adParameters.params.mode!!
  val sourceType: String = adParameters.params.source_type!!
}
