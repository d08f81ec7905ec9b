/*
 * Holds one fallback ad entry; because of generateAdapter, Moshi reads and writes it through
 * FallbackAdDTOJsonAdapter.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FallbackAdDTO
constructor (
        @Json(name = "name")
        var name: String,

        @Json(name = "uuid")
        var uuid: String = "",

        var priority: Int? = null,

        var parameters: Parameters
)
