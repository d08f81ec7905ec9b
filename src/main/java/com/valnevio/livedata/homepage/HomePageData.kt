/*
 * Holds the home page payload read by HomePageDataJsonAdapter, where ways_to_earn is the only
 * required field.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageData(
    val ways_to_earn: Boolean,
    val warning_message: HomePageNotification?,
    val recommendation: List<HomePageRecommendation>?
)
