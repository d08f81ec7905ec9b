/*
 * Holds the app's streak numbers, current_streak and length, as read from loyalty JSON.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppLoyalty (
    val current_streak: Int,
    val length: Int,
)
