/*
 * Converts AppCheckResult to and from a JSON object with one required "data" key, and hands the
 * nested value to Moshi's adapter for AppCheckResultData. Reading and writing both go through that
 * one delegate adapter, and nothing is kept between calls.
 */
package com.valnevio.livedata.anomaly

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AppCheckResultJsonAdapter(moshi: Moshi) : JsonAdapter<AppCheckResult>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  
  private val appCheckResultDataAdapter: JsonAdapter<AppCheckResultData> =
      moshi.adapter(AppCheckResultData::class.java, emptySet(), "data")
  
  /**
   * Capacity 36 is exactly the result's length: 21 characters of prefix, 14 of the type name and
   * one parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AppCheckResult").append(')')
  }
  
  override fun fromJson(reader: JsonReader): AppCheckResult {
      var data: AppCheckResultData? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName gives 0 for "data" and -1 for any other key, so a repeated "data" key
          // overwrites the earlier value.
          when (reader.selectName(options)) {
              0 -> data = appCheckResultDataAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("data_", "data", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return AppCheckResult(
          data = data ?: throw Util.missingProperty("data_", "data", reader)
      )
  }
  
  override fun toJson(writer: JsonWriter, value: AppCheckResult?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      appCheckResultDataAdapter.toJson(writer, value.data)
      writer.endObject()
  }
}
