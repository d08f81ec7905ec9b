/*
 * Ad data whose lock-screen and backup flags default to false, plus an ad unit read from its
 * parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IronSourceAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * This is computed once at construction; it throws NullPointerException when ad_unit is null.
     */
    val adUnit: String = adParameters.params.ad_unit!!
}
