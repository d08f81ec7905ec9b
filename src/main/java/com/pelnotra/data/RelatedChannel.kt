package com.pelnotra.data

import com.squareup.moshi.JsonClass

/**
 * A channel listed in another channel's info as similar to it.
 */
@JsonClass(generateAdapter = true)
data class RelatedChannel(
    val id: String,
    val name: String,
    val description: String?,
    var cover: String?
) {
    fun toStingrayChannel() = StingrayChannel(id, name, description, cover, null, null, null)
}
