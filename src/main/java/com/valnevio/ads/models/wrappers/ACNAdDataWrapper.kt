package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

/**
 * ACN specific ad data wrapper
 *  @property htmlCode The snippet to load the ad
 *  @property baseDomain The url domain
 */
@JsonClass(generateAdapter = true)
class ACNAdDataWrapper(override val adSdk: AdSdk,
                       override val adParameters: AdParameters,
                       override var isLockScreen: Boolean = false,
                       override var isBackup: Boolean = false) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * Construction throws a NullPointerException when the parameters carry no code snippet, so
     * such data never yields a wrapper.
     */
    val htmlCode = adParameters.params.code_snippet!!
    val baseDomain = adParameters.params.base_url
}
