package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

/**
 * Adcolony specific ad data wrapper
 *  @property adUnit The ad unit of the ad
 */
@JsonClass(generateAdapter = true)
class AdColonyAdDataWrapper(override val adSdk: AdSdk,
                            override val adParameters: AdParameters,
                            override var isLockScreen: Boolean = false,
                            override var isBackup: Boolean = false) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * Construction throws a NullPointerException when the parameters carry no ad unit, so such
     * data never yields a wrapper.
     */
    val adUnit = adParameters.params.ad_unit!!
}
