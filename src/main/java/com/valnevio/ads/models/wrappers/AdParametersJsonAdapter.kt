/*
 * Converts AdParameters to and from a JSON object with four required keys. Reading fills four
 * nullable locals and then builds the object directly, throwing when any key is missing or null.
 * Writing emits every field in declaration order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.models.Parameters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdParametersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdParameters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placement", "uuid", "priority",
      "params")

  /**
   * Shared by both placement and uuid. The "placement" name only labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placement")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val parametersAdapter: JsonAdapter<Parameters> =
      moshi.adapter(Parameters::class.java, emptySet(), "params")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdParameters").append(')') }

  /**
   * No field has a default here, so no presence mask or reflective constructor is needed. If a key
   * repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): AdParameters {
    reader.beginObject()
    var placement: String? = null
    var uuid: String? = null
    var priority: Int? = null
    var params: Parameters? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, separately from the missing-key check done after the
        // loop.
        0 -> placement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placement",
            "placement", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        3 -> params = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
            "params", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation. The missing-property errors below therefore
    // report the reader position after the object.
    reader.endObject()
    return AdParameters(
        placement = placement ?: throw Util.missingProperty("placement", "placement", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  /**
   * A null value throws, so callers needing null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AdParameters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placement")
    stringAdapter.toJson(writer, value.placement)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("params")
    parametersAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
