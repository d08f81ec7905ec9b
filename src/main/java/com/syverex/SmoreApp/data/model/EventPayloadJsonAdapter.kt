/*
 * Converts EventPayload to and from JSON objects with Moshi. eventType must be present and
 * non-null, while data may be absent or null. Nested data objects go to whatever adapter Moshi
 * resolves for EventData, and unknown keys are skipped.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [EventPayload].
 */
class EventPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventPayload>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("eventType", "data")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "eventType")

  private val nullableEventDataAdapter: JsonAdapter<EventData?> =
    moshi.adapter(EventData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(EventPayload)"

  override fun fromJson(reader: JsonReader): EventPayload {
    reader.beginObject()
    var eventType: String? = null
    var data: EventData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventType = stringAdapter.fromJson(reader)
          // An explicit null for eventType fails here, naming the JSON path, instead of waiting
          // for the end of the object.
          if (eventType == null) {
            throw Util.unexpectedNull("eventType", "eventType", reader)
          }
        }
        // An absent key and a null value both leave data null; a repeated key keeps the last
        // value.
        1 -> data = nullableEventDataAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Reached only when the eventType key never appeared.
    if (eventType == null) throw Util.missingProperty("eventType", "eventType", reader)
    return EventPayload(eventType, data)
  }

  override fun toJson(writer: JsonWriter, value: EventPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the same camelCase names that fromJson reads, so output from toJson parses back
    // through this adapter.
    writer.beginObject()
    writer.name("eventType")
    stringAdapter.toJson(writer, value.eventType)
    writer.name("data")
    nullableEventDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
