/*
 * An artist of a track, as Moshi reads it: a name only.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Artist(
    val name: String
)
