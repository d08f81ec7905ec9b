/*
 * Holds the id and date of one read article, both as raw strings.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticle(
    val id: String,
    val date: String,
)
