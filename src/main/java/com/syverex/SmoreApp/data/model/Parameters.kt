package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

/**
 * Settings of one ad network placement, as the ad server sends them (names as in the JSON).
 */
@JsonClass(generateAdapter = true)
data class Parameters(
    val cache_time: Int? = null,
    val use_as_default_cache: Boolean = false,
    val ad_unit: String? = null,
    val mediation_ad_unit: String? = null,
    val app_id: String? = null,
    val app_key: String? = null,
    val placement_id: String? = null,
    val publisher_id: String? = null,
    val profile_id: String? = null,
    val type: String? = null,
    val api_key: String? = null,
    val api_url: String? = null,
    val base_url: String? = null,
    val endpoint: String? = null,
    val ad_height: Int? = null,
    val ad_width: Int? = null,
    val language: String? = null,
    val code_snippet: String? = null,
    val ad_duration_override: Int = 0,
    val placement: String? = null
)
