/*
 * Holds one news article from a trending-search entry; every field is nullable, so missing keys
 * leave nulls.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    val title: String?,
    val timeAgo: String?,
    val source: String?,
    val image: TrendingSearchImage?,
    val url: String?,
    val snippet: String?
)
