/*
 * Describes one ad slot: its variant type, optional placement name and position, parsed by
 * AdVariantItemJsonAdapter.
 */
package com.syverex.SmoreApp.firstscreen.ads

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class AdVariantItem(
    val adType: AdVariantType,
    val placement: String?,
    val position: Int,
)
