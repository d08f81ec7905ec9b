/*
 * Holds one offer read from JSON, for which Moshi uses a matching adapter; only offerId and points
 * are required, all text and URL fields may be null.
 */
package com.valnevio.livedata.offers

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class Offer(
    val offerId: String,
    val merchantName: String?,
    val title: String?,
    val desc: String?,
    val category: String?,
    val logoUrl: String?,
    val url: String?,
    val impressionUrl: String?,
    val points: Int,
)
