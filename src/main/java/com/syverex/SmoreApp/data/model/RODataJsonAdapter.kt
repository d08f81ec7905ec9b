/*
 * Reads and writes ROData with Moshi, passing the settings object to the ROSettings adapter and
 * the pages array to a List<ROPage> adapter built from a parameterized type. Both keys are
 * required. fromJson rejects a JSON null as soon as it is read, and rejects a missing key after
 * the object closes.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RODataJsonAdapter(moshi: Moshi) : JsonAdapter<ROData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("settings", "pages")

  private val rOSettingsAdapter: JsonAdapter<ROSettings> = moshi.adapter<ROSettings>(ROSettings::class.java,
      emptySet(), "settings")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi uses the ROPage adapter for each
   * array entry instead of treating the list as raw.
   */
  private val listOfROPageAdapter: JsonAdapter<List<ROPage>> =
      moshi.adapter<List<ROPage>>(Types.newParameterizedType(List::class.java, ROPage::class.java),
      emptySet(), "pages")

  override fun toString(): String {
    return buildString(28) {
        append("GeneratedJsonAdapter(").append("ROData").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ROData {
    reader.beginObject()
    var settings: ROSettings? = null
    var pages: List<ROPage>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          settings = rOSettingsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("settings", "settings", reader)
        }
        1 -> {
          pages = listOfROPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject, so keys may come in any order, and a
    // repeated key keeps its last value.
    return ROData(
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
    )
  }

  /**
   * Throws for a null ROData; wrap with nullSafe() to write null instead.
   */
  override fun toJson(writer: JsonWriter, value: ROData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settings")
    rOSettingsAdapter.toJson(writer, value.settings)
    writer.name("pages")
    listOfROPageAdapter.toJson(writer, value.pages)
    writer.endObject()
  }
}
