/*
 * Event payload whose fields are all nullable and default to null. @SerializedName sets the Gson
 * keys, while Moshi codegen uses the Kotlin property names, since no @Json names are given.
 */
package com.syverex.SmoreApp.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EventData(
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("campaign_id")
    val campaignId: String? = null,
    @SerializedName("points")
    val points: Int? = null,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("provider")
    val provider: String? = null
)
