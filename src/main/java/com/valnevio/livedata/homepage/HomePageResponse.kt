/*
 * Top-level home page payload wrapping one required HomePageData value.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageResponse(
    val data: HomePageData
)
