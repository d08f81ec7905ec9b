/*
 * Converts a SwimlaneItem to and from a JSON object using Moshi. fromJson matches each name
 * against a six-entry options table, stores the value in a local, and skips unknown keys. Once the
 * object closes, it builds the item. Only id is required; any other field that is absent or JSON
 * null stays null. Tag values go to whichever adapter Moshi supplies for Tag. toJson writes all
 * six names in a fixed order.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SwimlaneItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SwimlaneItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cover", "description", "id",
      "label", "link", "tag")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cover")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableTagAdapter: JsonAdapter<Tag?> = moshi.adapter(Tag::class.java, emptySet(),
      "tag")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SwimlaneItem").append(')') }

  override fun fromJson(reader: JsonReader): SwimlaneItem {
    var cover: String? = null
    var description: String? = null
    var id: String? = null
    var label: String? = null
    var link: String? = null
    var tag: Tag? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cover = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        // An id that is present but null fails here at once; a missing id is caught only when the
        // item is built.
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> label = nullableStringAdapter.fromJson(reader)
        4 -> link = nullableStringAdapter.fromJson(reader)
        5 -> tag = nullableTagAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // cover is passed to the constructor, so SwimlaneItem's transient coverTemplate is initialised
    // from this parsed value.
    return SwimlaneItem(
      cover = cover,
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label,
        link = link,
        tag = tag
    )
  }

  override fun toJson(writer: JsonWriter, value_: SwimlaneItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cover")
    // This writes the current cover. A call to SwimlaneItem.cover(width, height) may already have
    // replaced it with a sized URL, so the original template may not appear here.
    nullableStringAdapter.toJson(writer, value_.cover)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("tag")
    nullableTagAdapter.toJson(writer, value_.tag)
    writer.endObject()
  }
}
