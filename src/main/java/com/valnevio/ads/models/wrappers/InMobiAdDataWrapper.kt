/*
 * Holds ad data whose two flags default to false, and also exposes the ad unit from its
 * parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InMobiAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * This is evaluated at construction, so a null ad_unit throws NullPointerException and
     * deserializing such JSON fails.
     */
    val adUnit: String = adParameters.params.ad_unit!!
}
