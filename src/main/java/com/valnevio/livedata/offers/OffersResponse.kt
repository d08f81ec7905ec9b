/*
 * Wraps OffersData under a data key and adds checks for whether impression tracking can run.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersResponse(
        val data: OffersData
)

/**
 * False for a null receiver, a null URL or a blank URL.
 */
fun OffersData?.isImpressionTrackingAvailable() = this?.impressionUrl?.isBlank() == false

fun Offer.isImpressionTrackingAvailable() = impressionUrl.isNullOrBlank().not()
