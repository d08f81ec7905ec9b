/*
 * Only success is required; errorMessage and errorCode may be null.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckResultData(
    val success: Boolean,
    val errorMessage: String?,
    val errorCode: Int?,
)
