/*
 * Carries a required success flag plus an optional error message and error code.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureLogResultData(
  val success: Boolean,
  val errorMessage: String?,
  val errorCode: Int?,
)
