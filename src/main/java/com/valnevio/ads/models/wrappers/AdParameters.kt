/*
 * Holds one ad placement's identifiers, priority and network-specific parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.models.Parameters
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdParameters(
  val placement: String,
  val uuid: String,
  val priority: Int,
  val params: Parameters
)
