/*
 * Holds one global settings object and a list of per-network string-to-string maps, read and
 * written by a Moshi adapter.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdmixesSettings(
    @Json(name = "global") var globalSettings: GlobalSettings,
    @Json(name = "networks") var adSDKSettings: List<Map<String, String>>
) {

}
