/*
 * Reads and writes HomePageNotification JSON, whose four fields are all optional strings. fromJson
 * matches names against a fixed table and sends each value through one shared nullable String
 * adapter. It skips names it does not know, so an empty object gives a notification with every
 * field null. toJson writes all four names each time.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS","unused")
public class HomePageNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageNotification>() {
  /**
   * The branches 0 to 3 in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "link",
      "created_dt")

  /**
   * The "title" name here is only a label, because the same adapter is also reused for message,
   * link and created_dt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HomePageNotification").append(')')
    }

  override fun fromJson(reader: JsonReader): HomePageNotification {
    var title: String? = null
    var message: String? = null
    var link: String? = null
    var created_dt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> link = nullableStringAdapter.fromJson(reader)
        // A repeated name overwrites the earlier value, so the last one in the JSON wins.
        3 -> created_dt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePageNotification(
        title = title,
        message = message,
        link = link,
        created_dt = created_dt
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("created_dt")
    nullableStringAdapter.toJson(writer, value_.created_dt)
    writer.endObject()
  }
}
