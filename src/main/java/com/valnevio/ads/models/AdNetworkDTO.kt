/*
 * Moshi-mapped description of an ad network: its name, uuid, optional priority, parameters and
 * optional fallback ads.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkDTO(
    @Json(name = "name")
    var name: String,
    @Json(name = "uuid")
    var uuid:String = "",
    var priority: Int? = null,
    var parameters: Parameters,
    var fallbacks: List<FallbackAdDTO>?
)
