/*
 * Top-level loyalty reply body, holding the data object under "data".
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyResponse (
    val data: LoyaltyData,
)
