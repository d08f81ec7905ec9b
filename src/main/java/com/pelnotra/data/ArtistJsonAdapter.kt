/*
 * Reads and writes Artist as a JSON object with the single string key "name". Each value is
 * collected into a nullable local, unknown keys are skipped, and the Artist is constructed only
 * once the object closes.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ArtistJsonAdapter(moshi: Moshi) : JsonAdapter<Artist>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * 28 is the length of "GeneratedJsonAdapter(Artist)": 21 + 6 + 1.
     */
    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(").append("Artist").append(')')
        }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Artist {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once through unexpectedNull, while an absent key is
                // caught later at construction by missingProperty.
                0 -> name = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Artist(
            name =
            name
                ?: throw Util.missingProperty(
                    "name",
                    "name", reader
                )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Artist?) {
        // Callers that may pass a null Artist must wrap this adapter with nullSafe(), as the
        // message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
