/*
 * Event message with a required type string and optional data, mapped for both Gson and Moshi.
 */
package com.syverex.SmoreApp.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EventPayload(
  @SerializedName("event_type") val eventType: String,
  @SerializedName("data") val data: EventData?,
)
