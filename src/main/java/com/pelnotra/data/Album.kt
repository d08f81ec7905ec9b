package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Album(
    var cover: String,
    val title: String
) {
    @Transient
    private var coverTemplate: String = cover

    // Method to resolve the cover URL placeholders %W and %H
    fun cover(width: Int, height: Int): String {
        // Example: "img_%Wx%H" with 300, 200 gives "img_300x200", and the stored cover is
        // overwritten too; each call fills the original template, so each gets its own size.
        cover = coverTemplate.replace("%W", width.toString())
        cover = cover.replace("%H", height.toString())
        return cover
    }
}
