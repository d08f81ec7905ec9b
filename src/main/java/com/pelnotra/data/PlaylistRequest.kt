/*
 * Request fields: channel_id is nullable, while quality and size are non-null.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistRequest(
    val channel_id: String?,
    val quality: String,
    val size: Int
)
