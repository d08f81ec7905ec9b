/*
 * One recommendation entry, in which both links are required strings and index is optional.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageRecommendation(
    val assets_link: String,
    val link: String,
    val index: Int?
)
