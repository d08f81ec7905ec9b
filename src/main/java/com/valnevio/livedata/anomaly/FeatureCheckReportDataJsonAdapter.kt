/*
 * Converts FeatureCheckReportData to and from a JSON object whose only required key is "data", and
 * delegates the nested report to Moshi's adapter for FeatureCheckReport. Unknown keys are skipped
 * while reading, and the adapter keeps nothing between calls.
 */
package com.valnevio.livedata.anomaly

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class FeatureCheckReportDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeatureCheckReportData>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  
  private val featureCheckReportAdapter: JsonAdapter<FeatureCheckReport> =
      moshi.adapter(FeatureCheckReport::class.java, emptySet(), "data")
  
  /**
   * Capacity 44 equals 21 prefix characters, 22 for the type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FeatureCheckReportData").append(')')
  }
  
  override fun fromJson(reader: JsonReader): FeatureCheckReportData {
      var data: FeatureCheckReport? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null for "data" throws right away, and a later duplicate key
              // replaces an earlier value.
              0 -> data = featureCheckReportAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("data_", "data", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return FeatureCheckReportData(
          data = data ?: throw Util.missingProperty("data_", "data", reader)
      )
  }
  
  override fun toJson(writer: JsonWriter, value: FeatureCheckReportData?) {
      // Null input throws instead of writing null, and wrapping the adapter with nullSafe() is the
      // way to allow it.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      featureCheckReportAdapter.toJson(writer, value.data)
      writer.endObject()
  }
}
