/*
 * Wraps an ad configuration, taking adUnit from placement_id, and its canLoadAnother reports that
 * no further ad can be loaded.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApplovinAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * Throws NullPointerException at construction if placement_id is null.
     */
    val adUnit = adParameters.params.placement_id!!

    override fun canLoadAnother(): Boolean = false
}
