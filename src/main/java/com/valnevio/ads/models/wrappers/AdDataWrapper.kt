/*
 * Base for SDK-specific ad records, pairing an ad network with the parameters it was configured
 * with. Properties derived from those parameters are computed lazily on first read and cached
 * afterward.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.ClassChecker
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.type

abstract class AdDataWrapper(
  open val adSdk: AdSdk,
  open val adParameters: AdParameters,
  open var isLockScreen: Boolean,
  open var isBackup: Boolean
) {
  val type by lazy { adParameters.params.type() }
  val uuid by lazy { adParameters.uuid }
  val placement by lazy { adParameters.placement }
  val priority by lazy { adParameters.priority }
  /**
   * A missing cache_time is treated as 0.
   */
  val cacheTime by lazy { adParameters.params.cache_time?.toLong() ?: 0L }

  fun networkName() = adSdk.title

  /**
   * An ad_duration_override of 0 falls back to the global minimum lifetime. The value is treated
   * as seconds and returned in milliseconds, so an override of 30 gives 30000.
   */
  fun adDuration(): Long {
    val duration = if (adParameters.params.ad_duration_override == 0) GlobalSettings
        .adMinLifetime() else adParameters.params.ad_duration_override
    return duration * 1000L
  }

  fun generateAdapter(): AdMixesAdapterBase? =
      ClassChecker.generateAdapter(adSdk, AdmixesAdsSDK.getInstance())

  open fun canLoadAnother(): Boolean = true
}
