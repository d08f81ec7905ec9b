package com.pelnotra.data

import com.squareup.moshi.JsonClass

/**
 * An HLS stream of a channel: the playlist it plays and the stream's URL.
 */
@JsonClass(generateAdapter = true)
data class StingrayStream(
    val playlistId: String,
    val streamUrl: String
)
