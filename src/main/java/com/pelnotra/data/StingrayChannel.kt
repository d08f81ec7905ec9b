package com.pelnotra.data

import com.squareup.moshi.JsonClass

/**
 * A music channel. channel_info (with its related channels) comes only when asked for; streamUrl
 * is set on the device once a stream is created.
 */
@JsonClass(generateAdapter = true)
data class StingrayChannel(
    val id: String,
    val name: String,
    val description: String?,
    var cover: String?,
    val tags: List<Tag>?,
    val channelInfo: ChannelInfo?,
    var streamUrl: String?
) {
    @Transient
    private var coverTemplate: String? = cover

    // Fills the %W/%H size placeholders and keeps the result as the cover, like SwimlaneItem.
    fun cover(width: Int, height: Int): String? {
        this.cover = coverTemplate?.replace("%W", "$width")
        this.cover = this.cover?.replace("%H", "$height")
        return this.cover
    }

    fun toRelatedChannel() = RelatedChannel(id, name, description, coverTemplate)

    // The reverse of SwimlaneItem.toStingrayChannel: the name is the label, the first tag the tag.
    fun toSwimlaneItem() = SwimlaneItem(cover, description, id, name, null, tags?.firstOrNull())
}
