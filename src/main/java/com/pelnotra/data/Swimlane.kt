/*
 * Holds one decoded swimlane; itemType is Channel only for the exact, case-sensitive type
 * "CHANNEL", and Link for any other value.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Swimlane(
    val id: String,
    val description: String,
    val link: String?,
    val refreshable: Boolean,
    val scrollable: Boolean,
    val type: String,
    val swimlaneItems: List<SwimlaneItem>
) {
    val itemType: SwimlaneType
        get() = if (type == "CHANNEL") SwimlaneType.Channel else SwimlaneType.Link
}
