/*
 * Reads and writes ROPage as an object with one optional viewData key and passes that key's
 * contents to the ROView adapter; any other keys are skipped.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ROPageJsonAdapter(moshi: Moshi) : JsonAdapter<ROPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("viewData")

  private val nullableROViewAdapter: JsonAdapter<ROView?> = moshi.adapter<ROView?>(ROView::class.java,
      emptySet(), "viewData")

  override fun toString(): String {
    return buildString(28) {
        append("GeneratedJsonAdapter(").append("ROPage").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ROPage {
    reader.beginObject()
    var viewData: ROView? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave viewData null, and neither raises an error,
        // unlike the required keys of ROData.
        0 -> viewData = nullableROViewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ROPage(
      viewData = viewData
    )
  }

  override fun toJson(writer: JsonWriter, value: ROPage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("viewData")
    // viewData is always written: a null is handed to the nullable ROView adapter, not dropped
    // here.
    nullableROViewAdapter.toJson(writer, value.viewData)
    writer.endObject()
  }
}
