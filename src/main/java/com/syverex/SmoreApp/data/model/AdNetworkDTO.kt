/*
 * Ad network entry mapped by Moshi: name and parameters are required, uuid defaults to empty, and
 * percentage and priority default to null.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkDTO (
    @Json(name = "name")
    var name: String,
    @Json(name = "uuid")
    var uuid: String = "",
    var percentage: Int? = null,
    var priority: Int? = null,
    var parameters: Parameters
)
