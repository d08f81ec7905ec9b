/*
 * Wraps a single AdNetworkDTO stored under the JSON key "data".
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "data") val adNetworkDTO: AdNetworkDTO
) {

}
