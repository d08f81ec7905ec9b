/*
 * Moshi-read lockscreen variant; missing fields default to "default" and no ads.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockscreenVariant(
    val id: String = "default",
    val ads: Array<AdVariantItem> = arrayOf()
)
