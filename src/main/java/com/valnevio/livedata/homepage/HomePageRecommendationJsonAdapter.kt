/*
 * Converts HomePageRecommendation objects to and from JSON objects with the keys assets_link, link
 * and index. Each value is handled by a String or nullable Int adapter taken from the supplied
 * Moshi instance. Reading gathers the keys in any order into local variables and builds the object
 * only after the closing brace. Writing emits all three keys in a fixed order.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HomePageRecommendationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageRecommendation>() {
  /**
   * The positions 0, 1 and 2 here are the values selectName returns in fromJson, so reordering
   * these names changes which branch handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assets_link", "link", "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assets_link")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "index")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HomePageRecommendation").append(')') }

  public override fun fromJson(reader: JsonReader): HomePageRecommendation {
    var assets_link: String? = null
    var link: String? = null
    var index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for assets_link or link throws at once, while an absent key throws
        // later when the object is built.
        0 -> assets_link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets_link",
            "assets_link", reader)
        1 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
            reader)
        // index accepts an explicit null and also stays null when the key is absent.
        2 -> index = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value are both skipped, so an unknown key such as "extra":
          // {"a": 1} leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePageRecommendation(
        assets_link = assets_link ?: throw Util.missingProperty("assets_link", "assets_link",
            reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        index = index
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HomePageRecommendation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assets_link")
    stringAdapter.toJson(writer, value_.assets_link)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("index")
    nullableIntAdapter.toJson(writer, value_.index)
    writer.endObject()
  }
}
