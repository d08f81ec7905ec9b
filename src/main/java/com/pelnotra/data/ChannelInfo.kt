/*
 * Holds an optional list of related channels, which may be null.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelInfo(
    val related_channels: List<RelatedChannel>?
)
