/*
 * Converts RelatedChannel to and from JSON with the keys id, name, description and cover. Reading
 * accepts the keys in any order and ignores unknown ones. Once the object ends, it requires id and
 * name; description and cover stay null whether they are absent or null. Writing emits all four
 * keys in that order.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RelatedChannelJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedChannel>() {

    /**
     * This order fixes the selectName indices 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "cover")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * 36 = 21 for the prefix + 14 for RelatedChannel + 1.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("RelatedChannel").append(')')
        }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RelatedChannel {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var cover: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> cover = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run only here, after endObject has consumed the object, so a
        // missing id or name fails only once everything has been read.
        return RelatedChannel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            cover = cover
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RelatedChannel?) {
        // A null value is refused. Wrapping the adapter with nullSafe() writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }
}
