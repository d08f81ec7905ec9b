/*
 * Converts FeatureLogResultData to and from a JSON object with the keys success, errorMessage and
 * errorCode. fromJson fills nullable locals while walking the object and requires only success to
 * be present and non-null. toJson writes all three keys in a fixed order.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureLogResultDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeatureLogResultData>() {
  /**
   * Positions 0 to 2 here match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "errorMessage",
      "errorCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null for errorCode
   * reads as null instead of failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "errorCode")

  /**
   * The capacity 42 is 21 for "GeneratedJsonAdapter(", 20 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FeatureLogResultData").append(')')
  }

  override fun fromJson(reader: JsonReader): FeatureLogResultData {
    var success: Boolean? = null
    var errorMessage: String? = null
    var errorCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> errorMessage = nullableStringAdapter.fromJson(reader)
        // A repeated errorMessage or errorCode key keeps the last value read.
        2 -> errorCode = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body lacking success is rejected even if it has errorMessage and errorCode.
    if (success == null) {
      throw Util.missingProperty("success", "success", reader)
    }
    return FeatureLogResultData(
        success = success,
        errorMessage = errorMessage,
        errorCode = errorCode
    )
  }

  /**
   * A null value throws here; wrap with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: FeatureLogResultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("errorCode")
    nullableIntAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
