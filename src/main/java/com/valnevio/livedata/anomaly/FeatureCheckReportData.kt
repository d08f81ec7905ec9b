/*
 * Wraps a FeatureCheckReport under a single "data" key, the body that sendFeatureCheckReport
 * posts.
 */
package com.valnevio.livedata.anomaly

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class FeatureCheckReportData(
  val data: FeatureCheckReport
)
