/*
 * Converts EventData to and from JSON objects with Moshi. fromJson records in a bitmask which of
 * the five keys it saw. If all five appeared, it calls the primary constructor. Otherwise it calls
 * the default-argument constructor, looked up by reflection once and cached in constructorRef, and
 * passes the mask so that unseen properties take their declared defaults. toJson always writes all
 * five names in one fixed order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [EventData].
 */
class EventDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventData>() {
  /**
   * The indexes 0 to 4 that selectName returns follow this order and must match the branches of
   * the when in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("transactionId", "campaignId", "points", "packageId", "provider")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "transactionId")

  /**
   * The boxed Integer class lets points hold a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "points")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each do the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EventData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EventData)"

  override fun fromJson(reader: JsonReader): EventData {
    reader.beginObject()
    // Each cleared bit marks a property that was read; -32 means all five were present.
    var mask = -1
    var transactionId: String? = null
    var campaignId: String? = null
    var points: Int? = null
    var packageId: String? = null
    var provider: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are dropped along with their whole value, nested objects
          // included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          // A key present with an explicit null still clears its bit, so the null is kept instead
          // of the default; a repeated key keeps its last value.
          mask = mask and 0x01.inv()
        }
        1 -> {
          campaignId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          points = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          packageId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x08.inv()
        }
        4 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // Example: if only points is absent, bit 0x04 stays set, so mask is -32 + 4 = -28 and this
    // test fails.
    if (mask == -32) {
      return EventData(
        transactionId = transactionId,
        campaignId = campaignId,
        points = points,
        packageId = packageId,
        provider = provider,
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    @Suppress("UNCHECKED_CAST")
    val constructor =
      constructorRef
        ?: (EventData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          ))
          .also { constructorRef = it }
    // The mask fills the trailing Int parameter that the default-argument constructor reads to
    // pick defaults, and the null fills the marker parameter.
    return constructor.newInstance(
      transactionId,
      campaignId,
      points,
      packageId,
      provider,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value: EventData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, value.transactionId)
    writer.name("campaignId")
    nullableStringAdapter.toJson(writer, value.campaignId)
    writer.name("points")
    nullableIntAdapter.toJson(writer, value.points)
    writer.name("packageId")
    nullableStringAdapter.toJson(writer, value.packageId)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value.provider)
    writer.endObject()
  }
}
