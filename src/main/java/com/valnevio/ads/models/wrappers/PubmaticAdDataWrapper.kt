/*
 * Ad data wrapper that copies the publisher, profile and ad unit ids out of adParameters.params at
 * construction.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PubmaticAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * Any of these three being null throws NullPointerException during construction.
     */
    val pubId = adParameters.params.publisher_id!!
    val profileId = adParameters.params.profile_id!!
    val openWrapAdUnitId = adParameters.params.ad_unit!!
}
