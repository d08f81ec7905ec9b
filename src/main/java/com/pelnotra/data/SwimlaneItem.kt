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
        cover ?: "",
        tag?.let { listOf(it) } ?: listOf(),
        null,
        null,
    )

    // Fills the %W/%H size placeholders and keeps the result as the cover.
    fun cover(width: Int, height: Int): String? {
        // This overwrites cover, so a later call finds no placeholders left. After cover(300,
        // 300), calling cover(600, 600) still returns 300x300.
        this.cover = this.cover?.replace("%W", "$width")
        this.cover = this.cover?.replace("%H", "$height")
        return this.cover
    }
}
