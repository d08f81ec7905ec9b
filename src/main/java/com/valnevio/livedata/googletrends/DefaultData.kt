/*
 * Wraps the list of trending days that a daily trends response carries.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultData(
        val trendingSearchesDays: List<TrendingDay>
)
