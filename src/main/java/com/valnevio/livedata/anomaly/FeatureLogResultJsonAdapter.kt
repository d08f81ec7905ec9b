/*
 * Converts FeatureLogResult to and from a JSON object whose only known key is "data". The nested
 * object is handed to a FeatureLogResultData adapter obtained from Moshi, so its rules apply
 * inside; unknown keys around it are skipped.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureLogResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeatureLogResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Taken from Moshi once per adapter instance and reused for both directions.
   */
  private val featureLogResultDataAdapter: JsonAdapter<FeatureLogResultData> =
      moshi.adapter(FeatureLogResultData::class.java, emptySet(), "data")

  /**
   * The capacity 38 is 21 for "GeneratedJsonAdapter(", 16 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeatureLogResult").append(')')
  }

  override fun fromJson(reader: JsonReader): FeatureLogResult {
    var data: FeatureLogResultData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = featureLogResultDataAdapter.fromJson(reader)
          if (data == null) {
            // Error messages name the property as "data_" and the JSON key as "data".
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing or repeated key is handled like the other adapters: absent fails here, repeated
    // keeps the last value.
    if (data == null) {
      throw Util.missingProperty("data_", "data", reader)
    }
    return FeatureLogResult(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureLogResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    featureLogResultDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
