/*
 * Top-level JSON body holding a required, non-null list of ROData entries.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOnboardingResponse(
    val data: List<ROData>
)
