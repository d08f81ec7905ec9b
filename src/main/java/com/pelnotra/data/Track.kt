/*
 * Holds one track with its album and artists, plus a comma-joined artist string.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Track(
    val id: String,
    val title: String,
    val album: Album,
    val artists: List<Artist>,
    val skippable: Boolean,
    val songUrl: String,
) {
    /**
     * Computed once at construction: artists named A and B give "A, B", and an empty artist list
     * gives null.
     */
    val artistsList: String? = when {
        artists.isEmpty() -> null
        else -> artists.joinToString(", ") { it.name }
    }
}
