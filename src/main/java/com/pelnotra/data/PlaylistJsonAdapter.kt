/*
 * Converts Playlist to and from a JSON object with a required string "id" and a required "tracks"
 * array whose elements go through a Moshi-resolved Track adapter. fromJson fills nullable locals
 * while reading keys in any order and skips unrecognised ones. It calls the primary constructor
 * only after endObject, so an empty track list must appear as [] in the input; the one-argument
 * constructor is not used here.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class PlaylistJsonAdapter(moshi: Moshi) : JsonAdapter<Playlist>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "tracks")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )
    private val listOfTrackAdapter: JsonAdapter<List<Track>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Track::class.java
        ),
        emptySet(), "tracks"
    )

    /**
     * 30 is the length of "GeneratedJsonAdapter(Playlist)": 21 + 8 + 1.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("Playlist").append(')')
        }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Playlist {
        var id: String? = null
        var tracks: List<Track>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // Example: {"id":"p1","tracks":[]} yields Playlist("p1", emptyList()), while
                // {"id":"p1"} leaves tracks null and reaches missingProperty below, which throws.
                1 -> tracks = this.listOfTrackAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "tracks", "tracks",
                        reader
                    )
                -1 -> {
                    // Any other key, such as a stray "name", is skipped together with its whole
                    // value, nested arrays and objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Playlist(
            id =
            id
                ?: throw Util.missingProperty(
                    "id",
                    "id", reader
                ),
            tracks =
            tracks
                ?: throw Util.missingProperty(
                    "tracks",
                    "tracks", reader
                )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Playlist?) {
        // Passing null throws NullPointerException, so wrap this adapter with nullSafe() wherever
        // a null Playlist can occur.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("tracks")
        this.listOfTrackAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }
}
