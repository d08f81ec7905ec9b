/*
 * Converts PlaylistRequest to and from a JSON object with the keys channel_id, quality and size,
 * using one adapter per value type. fromJson takes the keys in any order, skips unknown ones, and
 * checks for required values only after the whole object has been read. toJson writes the three
 * keys in a fixed order.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PlaylistRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistRequest>() {

    /**
     * selectName returns the index of a key in this list, so the branch numbers in fromJson must
     * follow this order: channel_id 0, quality 1, size 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "quality", "size")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channel_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "quality")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

    /**
     * Capacity 37 is the label's length: 21 for the prefix, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("PlaylistRequest").append(')')
        }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaylistRequest {
        var channel_id: String? = null
        var quality: String? = null
        var size: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channel_id = nullableStringAdapter.fromJson(reader)
                // A JSON null for quality or size fails here at once. A key that never appears is
                // caught only after the loop.
                1 -> quality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "quality", reader)
                2 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaylistRequest(
            channel_id = channel_id,
            quality = quality ?: throw Util.missingProperty("quality", "quality", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PlaylistRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The channel_id key is named even when its value is null. Whether that key stays in the
        // output depends on the writer's null setting.
        writer.beginObject()
        writer.name("channel_id")
        nullableStringAdapter.toJson(writer, value_.channel_id)
        writer.name("quality")
        stringAdapter.toJson(writer, value_.quality)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
