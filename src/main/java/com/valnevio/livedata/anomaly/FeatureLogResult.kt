/*
 * Wraps one required FeatureLogResultData under the JSON key "data", read and written by
 * FeatureLogResultJsonAdapter.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureLogResult(
  val data: FeatureLogResultData,
)
