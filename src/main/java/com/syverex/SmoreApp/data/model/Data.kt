/*
 * Wraps one AdNetworkDTO read from the JSON "data" key.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "data")
    val adNetworkDTO: AdNetworkDTO
)
