/*
 * Holds decoded offers plus an optional impression URL; offers is required.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersData(
        val offers: List<Offer>,
        val impressionUrl: String?
)
