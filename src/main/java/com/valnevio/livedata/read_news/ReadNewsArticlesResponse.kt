/*
 * Wraps the articles payload under the top-level data key of the response.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadNewsArticlesResponse(val data: ReadNewsArticlesData)
