/*
 * Converts HomePageData to and from JSON by matching names against a fixed table. fromJson accepts
 * names in any order and hands each value to a per-field adapter taken from Moshi. It skips
 * unknown names and checks that ways_to_earn was seen only after the object closes. toJson writes
 * all three names every time.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS","DEPRECATION_ERROR","unused")
public class HomePageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageData>() {
  /**
   * selectName returns the position of a name in this list, so the branches 0, 1 and 2 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ways_to_earn",
      "warning_message", "recommendation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "ways_to_earn")

  private val nullableHomePageNotificationAdapter: JsonAdapter<HomePageNotification?> =
      moshi.adapter(HomePageNotification::class.java, emptySet(), "warning_message")

  private val nullableListOfHomePageRecommendationAdapter:
      JsonAdapter<List<HomePageRecommendation>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HomePageRecommendation::class.java), emptySet(), "recommendation")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomePageData").append(')')
    }

  override fun fromJson(reader: JsonReader): HomePageData {
    var ways_to_earn: Boolean? = null
    var warning_message: HomePageNotification? = null
    var recommendation: List<HomePageRecommendation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key is caught only after the
        // loop.
        0 -> ways_to_earn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ways_to_earn", "ways_to_earn", reader)
        // An explicit null and a missing key both leave warning_message null.
        1 -> warning_message = nullableHomePageNotificationAdapter.fromJson(reader)
        2 -> recommendation = nullableListOfHomePageRecommendationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, which keeps the reader on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"warning_message":null} ends the loop with ways_to_earn still null, so
    // missingProperty raises a JsonDataException.
    return HomePageData(
        ways_to_earn = ways_to_earn ?: throw Util.missingProperty("ways_to_earn", "ways_to_earn",
            reader),
        warning_message = warning_message,
        recommendation = recommendation
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ways_to_earn")
    booleanAdapter.toJson(writer, value_.ways_to_earn)
    writer.name("warning_message")
    nullableHomePageNotificationAdapter.toJson(writer, value_.warning_message)
    writer.name("recommendation")
    nullableListOfHomePageRecommendationAdapter.toJson(writer, value_.recommendation)
    writer.endObject()
  }
}
