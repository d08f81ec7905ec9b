/*
 * Converts LoyaltyData to and from a JSON object holding a single app object. Parsing hands the
 * nested object to the AppLoyalty adapter that Moshi supplies and skips any other names. It builds
 * the result only after the closing brace, and writing emits only the app field.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [LoyaltyData].
 */
public class LoyaltyDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app")

  private val appLoyaltyAdapter: JsonAdapter<AppLoyalty> = moshi.adapter(AppLoyalty::class.java,
      emptySet(), "app")

  public override fun fromJson(reader: JsonReader): LoyaltyData {
    var appLoyalty: AppLoyalty? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for app throws immediately; errors inside the nested object come from the
        // AppLoyalty adapter.
        0 -> appLoyalty = appLoyaltyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app",
            "app", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without app, such as {}, reaches here with appLoyalty still null and throws a
    // missing-property error.
    return LoyaltyData(
        app = appLoyalty ?: throw Util.missingProperty("app", "app", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LoyaltyData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app")
    appLoyaltyAdapter.toJson(writer, value.app)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoyaltyData").append(')') }
}
