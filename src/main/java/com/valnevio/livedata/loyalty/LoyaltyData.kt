/*
 * Wraps the app loyalty record under the "app" JSON field.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyData (
    val app: AppLoyalty,
)
