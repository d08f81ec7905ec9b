/*
 * Converts AppLoyalty to and from a JSON object with two integer fields. fromJson walks the
 * object's names and matches each against a fixed options table. It reads both values through one
 * shared Int adapter and builds the object only after the closing brace. toJson writes both fields
 * back in the same order.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [AppLoyalty].
 */
public class AppLoyaltyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppLoyalty>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is current_streak and 1 is length.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_streak",
      "length")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "current_streak")

  public override fun fromJson(reader: JsonReader): AppLoyalty {
    var intValue: Int? = null
    var intValue0: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once; a repeated name overwrites the earlier value, so the last
        // one wins.
        0 -> intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current_streak",
            "current_streak", reader)
        1 -> intValue0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared leaves its variable null, so {"length":7} on its own fails with
    // a missing current_streak.
    return AppLoyalty(
        current_streak = intValue ?: throw Util.missingProperty("current_streak", "current_streak",
            reader),
        length = intValue0 ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AppLoyalty?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_streak")
    intAdapter.toJson(writer, value.current_streak)
    writer.name("length")
    intAdapter.toJson(writer, value.length)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AppLoyalty").append(')') }
}
