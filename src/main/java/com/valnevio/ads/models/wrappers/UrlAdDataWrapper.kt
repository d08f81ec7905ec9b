/*
 * Wraps AdDataWrapper's four values and exposes params.api_url as url.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UrlAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * Read during construction, so a null api_url makes the constructor throw.
     */
    val url = adParameters.params.api_url!!
}
