/*
 * Holds a flat set of mostly optional ad settings that Moshi decodes from JSON into one mutable
 * data class.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter matches JSON keys to property names exactly, so a missing key keeps
 * its Kotlin default (list_size becomes 5), while an explicit null for a non-null property such as
 * app_categories fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Parameters(
    var cache_time: Int? = null,
    var use_as_default_cache: Boolean = false,
    var ad_unit: String? = null,
    var mediation_ad_unit: String? = null,
    var app_id: String? = null,
    var app_key: String? = null,
    var placement_id: String? = null,
    var publisher_id: String? = null,
    var profile_id: String? = null,
    var type: String? = null,
    var api_key: String? = null,
    var api_url: String? = null,
    var base_url: String? = null,
    var endpoint: String? = null,
    var ad_height: Int? = null,
    var ad_width: Int? = null,
    var language: String? = null,
    var code_snippet: String? = null,
    var ad_duration_override: Int = 0,
    var placement: String? = null,
    var url: String? = null,
    var mode: String? = null,
    var source_type: String? = null,
    var dynamic_unit_position: String? = null,
    var banner_size: String? = null,
    var zone_id: String? = null,
    var widgetId: String? = null,
    var list_size: Int? = 5,
    var app_categories: String = ""
)
