/*
 * Converts Track to and from a JSON object with six keys: id, title, album, artists, skippable and
 * songUrl. All six are required, so a missing key or a JSON null in any of them ends the read with
 * an exception, while unknown keys are skipped. Album and the artist list go through their own
 * adapters. Writing emits the keys in the same order as the options.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class TrackJsonAdapter(moshi: Moshi) : JsonAdapter<Track>() {

    /**
     * Indices 0 to 5 of this list are the branch numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "album", "artists", "skippable", "songUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val albumAdapter: JsonAdapter<Album> = moshi.adapter(Album::class.java, emptySet(), "album")
    /**
     * artists must be a JSON array. An empty array passes; only a missing key or a null fails.
     */
    private val listOfArtistAdapter: JsonAdapter<List<Artist>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Artist::class.java), emptySet(), "artists")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "skippable")

    /**
     * 27 = 21 for the prefix + 5 for Track + 1.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Track").append(')')
        }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Track {
        var id: String? = null
        var title: String? = null
        var album: Album? = null
        var artists: List<Artist>? = null
        var skippable: Boolean? = null
        var songUrl: String? = null
        // Each local starts as null, meaning the key has not been seen yet. A duplicate key simply
        // overwrites the earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> album = albumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("album", "album", reader)
                3 -> artists = listOfArtistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artists", "artists", reader)
                4 -> skippable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skippable", "skippable", reader)
                5 -> songUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("songUrl", "songUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only here, after endObject. A missing songUrl therefore
        // fails only once the whole object, including the nested album and artists, has been read.
        return Track(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            album = album ?: throw Util.missingProperty("album", "album", reader),
            artists = artists ?: throw Util.missingProperty("artists", "artists", reader),
            skippable = skippable ?: throw Util.missingProperty("skippable", "skippable", reader),
            songUrl = songUrl ?: throw Util.missingProperty("songUrl", "songUrl", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Track?) {
        // A null Track is refused. A caller that needs to write a nullable Track wraps this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("album")
        albumAdapter.toJson(writer, value_.album)
        writer.name("artists")
        listOfArtistAdapter.toJson(writer, value_.artists)
        writer.name("skippable")
        booleanAdapter.toJson(writer, value_.skippable)
        writer.name("songUrl")
        stringAdapter.toJson(writer, value_.songUrl)
        writer.endObject()
    }
}
