/*
 * One trending search entry. Only title is required, and every other key may be null or absent.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearch(
    val title: TrendingSearchQuery,
    val formattedTraffic: String?,
    val relatedQueries: List<TrendingSearchQuery>?,
    val image: TrendingSearchImage?,
    val articles: List<Article>?,
    val shareUrl: String?,
)
