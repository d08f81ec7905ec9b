package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Album(
    var cover: String,
    val title: String
) {
    // Method to resolve the cover URL placeholders %W and %H
    fun cover(width: Int, height: Int): String {
        // Example: "img_%Wx%H" with 300, 200 gives "img_300x200", and the stored cover is
        // overwritten too.
        cover = cover.replace("%W", width.toString())
        cover = cover.replace("%H", height.toString())
        return cover
    }
}
