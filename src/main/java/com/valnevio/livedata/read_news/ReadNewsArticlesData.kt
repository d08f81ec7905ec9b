/*
 * Holds the list of read articles taken from the response payload.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticlesData(
    val articles: List<ReadNewsArticle>,
)
