package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwimlaneItem(
    var cover: String?,
    val description: String?,
    val id: String,
    val label: String?,
    val link: String?,
    val tag: Tag?
) {
    fun toStingrayChannel() = StingrayChannel(
        id,
        label ?: "",
        description,
        coverTemplate ?: "",
        tag?.let { listOf(it) } ?: listOf(),
        null,
        null,
    )

    @Transient
    private var coverTemplate: String? = cover

    // Fills the %W/%H size placeholders and keeps the result as the cover.
    fun cover(width: Int, height: Int): String? {
        // The placeholders are always filled from the original template, so each call gets its own size.
        this.cover = coverTemplate?.replace("%W", "$width")
        this.cover = this.cover?.replace("%H", "$height")
        return this.cover
    }
}
