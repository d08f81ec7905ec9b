/*
 * One day of trending searches, and all three fields are required and non-null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingDay(
    val date: String,
    val formattedDate: String,
    val trendingSearches: List<TrendingSearch>
)
