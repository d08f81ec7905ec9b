package com.valnevio.livedata.googletrends

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

/**
 * TrendingSearchQuery represents the description of a trending search.
 *
 * @param query the search query.
 * @param exploreLink a link to explore the query.
 */
@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class TrendingSearchQuery(
    val query: String,
    val exploreLink: String,
)
