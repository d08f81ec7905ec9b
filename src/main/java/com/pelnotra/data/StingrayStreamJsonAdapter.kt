/*
 * Converts a StingrayStream to and from a JSON object that has two string fields, playlistId and
 * streamUrl, using Moshi. fromJson matches each name against a fixed options table, passes each
 * value to a shared String adapter, and skips unknown keys. Both fields must be present and
 * non-null, or a JsonDataException is thrown. toJson writes both fields in a fixed order and
 * rejects a null value.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StingrayStreamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StingrayStream>() {
  private val options: JsonReader.Options = JsonReader.Options.of("playlistId", "streamUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playlistId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StingrayStream").append(')') }

  override fun fromJson(reader: JsonReader): StingrayStream {
    var playlistId: String? = null
    var streamUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's position in options (0 for playlistId, 1 for streamUrl), or
      // -1 for any other name.
      when (reader.selectName(options)) {
        0 -> playlistId =
            stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("playlistId", "playlistId", reader)
        1 -> streamUrl =
            stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("streamUrl", "streamUrl", reader)
        -1 -> {
          // An unknown key is dropped together with its value, so extra fields in the payload do
          // not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StingrayStream(
      playlistId = playlistId ?: throw Util.missingProperty("playlistId", "playlistId", reader),
        streamUrl = streamUrl ?: throw Util.missingProperty("streamUrl", "streamUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StingrayStream?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playlistId")
    stringAdapter.toJson(writer, value_.playlistId)
    writer.name("streamUrl")
    stringAdapter.toJson(writer, value_.streamUrl)
    writer.endObject()
  }
}
