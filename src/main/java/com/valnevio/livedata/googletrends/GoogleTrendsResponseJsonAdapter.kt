/*
 * Moshi adapter that reads and writes GoogleTrendsResponse as a JSON object with a single
 * "default" key. The value of that key is handled by a DefaultData adapter taken from the same
 * Moshi instance. Reading skips unknown keys but throws if "default" is null or absent. Writing
 * rejects a null response.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleTrendsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoogleTrendsResponse>() {
  /**
   * selectName returns 0 for "default" and -1 for any other key, and these match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val defaultDataAdapter: JsonAdapter<DefaultData> = moshi.adapter(DefaultData::class.java,
      emptySet(), "default")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GoogleTrendsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GoogleTrendsResponse {
    var `default`: DefaultData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If "default" appears more than once, the last value overwrites the earlier ones.
      when (reader.selectName(options)) {
        0 -> `default` = defaultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
            "default", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The absent-key check runs only after endObject, because a key may appear anywhere in the
    // object.
    return GoogleTrendsResponse(
        `default` = `default` ?: throw Util.missingProperty("default", "default", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GoogleTrendsResponse?) {
    if (value_ == null) {
      // Callers that need to write null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    defaultDataAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
