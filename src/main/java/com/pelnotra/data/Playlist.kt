package com.pelnotra.data

import com.squareup.moshi.JsonClass

/**
 * The adapter always builds it through the primary constructor with both fields.
 */
@JsonClass(generateAdapter = true)
data class Playlist(
    val id: String,
    val tracks: List<Track>
) {
    // Playlist with the given id and no tracks
    constructor(playlistId: String): this(playlistId, emptyList())
}
