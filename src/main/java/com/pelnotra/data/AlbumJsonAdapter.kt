/*
 * Converts Album objects to and from JSON objects with the keys "cover" and "title", reading both
 * through one shared String adapter. fromJson gathers each key into a nullable local, skips
 * unknown keys, and builds the Album only after the object closes, so a missing or null field
 * throws instead of yielding a partial object.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class AlbumJsonAdapter(moshi: Moshi) : JsonAdapter<Album>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cover", "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "cover"
    )

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Album)": 21 + 5 + 1.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Album").append(')')
        }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Album {
        var cover: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, 0 for "cover" and 1 for "title", or -1
            // for any other key, whose name and value are then skipped; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> cover = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cover", "cover", reader)

                1 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Album(
            cover =
            cover
                ?: throw Util.missingProperty(
                    "cover",
                    "cover", reader
                ),
            title =
            title
                ?: throw Util.missingProperty(
                    "title",
                    "title", reader
                )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Album?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        // Writes the current cover, which after a call to Album.cover(width, height) holds the
        // filled-in URL rather than the template.
        this.stringAdapter.toJson(writer, value_.cover)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
