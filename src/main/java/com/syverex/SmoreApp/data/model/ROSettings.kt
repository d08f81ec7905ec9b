/*
 * Holds settings read from JSON; only variantName is required, and the three optional fields use
 * snake_case JSON keys.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROSettings(
    val variantName: String,
    @Json(name = "show_hide_carousel")
    val showHideCarousel: Int?,
    @Json(name = "page_order")
    val pageOrder: List<String>?,
    @Json(name = "remove_unneeded_pages")
    val removeUnneededPages: List<String>?
)
