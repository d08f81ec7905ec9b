/*
 * Holds a Vungle ad's settings and reads its ad unit from the parameters when constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

/**
 * Wrapper for ads provided by the Vungle network.
 */
@JsonClass(generateAdapter = true)
class VungleDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * The !! throws NullPointerException at construction, including inside the JSON adapter, when
     * the parameters carry no ad_unit.
     */
    val adUnit: String = adParameters.params.ad_unit!!

    override fun canLoadAnother(): Boolean {
        return false
    }
}
