/*
 * Image details for a trending search, where every field may be null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearchImage(
    val newsUrl: String?,
    val source: String?,
    val imageUrl: String?
)
