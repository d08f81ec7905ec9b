/*
 * Wraps HyprMX ad settings together with the shared base fields; adUnit is read once from
 * adParameters.params.ad_unit, and the !! throws if that value is null.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HyprMXAdDataWrapper(
        override val adSdk: AdSdk,
        override val adParameters: AdParameters,
        override var isLockScreen: Boolean = false,
        override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    val adUnit: String = adParameters.params.ad_unit!!
}
