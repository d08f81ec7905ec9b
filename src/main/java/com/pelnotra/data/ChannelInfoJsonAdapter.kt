/*
 * Reads and writes ChannelInfo, whose only field "related_channels" is a nullable list decoded
 * element by element through an adapter Moshi resolves for List<RelatedChannel>. Unlike the
 * required fields in the other adapters, this one has no null check and no missingProperty call,
 * so an absent key leaves the field null.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ChannelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("related_channels")
    /**
     * MutableList and List both map to java.util.List at runtime, so this type matches the
     * declared List<RelatedChannel>.
     */
    private val nullableListOfRelatedChannelAdapter: JsonAdapter<List<RelatedChannel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                RelatedChannel::class.java
            ),
            emptySet(), "related_channels"
        )

    /**
     * 33 is the length of "GeneratedJsonAdapter(ChannelInfo)": 21 + 11 + 1.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("ChannelInfo").append(')')
        }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ChannelInfo {
        var related_channels: List<RelatedChannel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> related_channels = this.nullableListOfRelatedChannelAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChannelInfo(related_channels = related_channels)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ChannelInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("related_channels")
        // The key is written even when the list is null, and that null is handed to the list
        // adapter.
        this.nullableListOfRelatedChannelAdapter.toJson(writer, value_.related_channels)
        writer.endObject()
    }
}
