/*
 * Ad data wrapper that copies url and widgetId out of adParameters.params at construction.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OutBrainAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * A null url or widgetId throws NullPointerException while constructing.
     */
    val url = adParameters.params.url!!
    val widgetId = adParameters.params.widgetId!!
}
