/*
 * Converts FeatureCheckReport to and from a JSON object with twelve keys through Moshi. The
 * constructor asks the given Moshi once for a delegate adapter per value type, and fromJson and
 * toJson reuse those delegates on every call. Reading gathers each key into a nullable local in
 * whatever order keys arrive, then, once the object closes, checks that the seven required fields
 * were present before building the report. Writing emits all twelve keys in one fixed order.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeatureCheckReportJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeatureCheckReport>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; for example "source" is index 9 and "accessibilityList" is index 11.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "simIso",
      "isRooted", "isOnVpn", "isOnEmulator", "advertisingId", "googlePlayLicense", "gpsLocation",
      "ipLocation", "source", "autoclickerList", "accessibilityList")

  /**
   * The last argument is only the property name Moshi puts in error messages; this adapter also
   * reads and writes source, and its non-null String type is enforced by the null checks in
   * fromJson.
   */
  @Suppress("UNCHECKED_CAST")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "simIso")

  /**
   * One delegate serves all three device flags, isRooted, isOnVpn and isOnEmulator.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRooted")

  /**
   * Built from a parameterized List<String> type so elements decode as strings; both
   * autoclickerList and accessibilityList share it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "autoclickerList")

  /**
   * The capacity 40 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 18 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FeatureCheckReport").append(')')
  }

  /**
   * Keys may come in any order; a repeated key overwrites the earlier value because each local is
   * just reassigned, and an absent nullable key leaves its field null.
   */
  override fun fromJson(reader: JsonReader): FeatureCheckReport {
    var appVersion: String? = null
    var simIso: String? = null
    var isRooted: Boolean? = null
    var isOnVpn: Boolean? = null
    var isOnEmulator: Boolean? = null
    var advertisingId: String? = null
    var googlePlayLicense: String? = null
    var gpsLocation: String? = null
    var ipLocation: String? = null
    var source: String? = null
    var autoclickerList: List<String>? = null
    var accessibilityList: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appVersion = stringAdapter.fromJson(reader)
          // A JSON null for a required field fails here at once with a JsonDataException naming
          // the field, before the missing-property checks at the end run.
          if (appVersion == null) {
            throw Util.unexpectedNull("appVersion", "appVersion", reader)
          }
        }
        // Nullable strings keep a JSON null as null with no error.
        1 -> simIso = nullableStringAdapter.fromJson(reader)
        2 -> {
          isRooted = booleanAdapter.fromJson(reader)
          if (isRooted == null) {
            throw Util.unexpectedNull("isRooted", "isRooted", reader)
          }
        }
        3 -> {
          isOnVpn = booleanAdapter.fromJson(reader)
          if (isOnVpn == null) {
            throw Util.unexpectedNull("isOnVpn", "isOnVpn", reader)
          }
        }
        4 -> {
          isOnEmulator = booleanAdapter.fromJson(reader)
          if (isOnEmulator == null) {
            throw Util.unexpectedNull("isOnEmulator", "isOnEmulator", reader)
          }
        }
        5 -> advertisingId = nullableStringAdapter.fromJson(reader)
        6 -> googlePlayLicense = nullableStringAdapter.fromJson(reader)
        7 -> gpsLocation = nullableStringAdapter.fromJson(reader)
        8 -> ipLocation = nullableStringAdapter.fromJson(reader)
        9 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw Util.unexpectedNull("source", "source", reader)
          }
        }
        10 -> {
          autoclickerList = listOfStringAdapter.fromJson(reader)
          if (autoclickerList == null) {
            throw Util.unexpectedNull("autoclickerList", "autoclickerList", reader)
          }
        }
        11 -> {
          accessibilityList = listOfStringAdapter.fromJson(reader)
          if (accessibilityList == null) {
            throw Util.unexpectedNull("accessibilityList", "accessibilityList", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName first consumes the unmatched key, which selectName leaves unread; skipValue
          // then drops the whole value, nested arrays or objects included, so the next hasNext
          // lands on the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after the object has closed, so an absent required key is reported as
    // missing; with several absent, appVersion is checked first and is the one reported.
    if (appVersion == null) {
      throw Util.missingProperty("appVersion", "appVersion", reader)
    }
    if (isRooted == null) {
      throw Util.missingProperty("isRooted", "isRooted", reader)
    }
    if (isOnVpn == null) {
      throw Util.missingProperty("isOnVpn", "isOnVpn", reader)
    }
    if (isOnEmulator == null) {
      throw Util.missingProperty("isOnEmulator", "isOnEmulator", reader)
    }
    if (source == null) {
      throw Util.missingProperty("source", "source", reader)
    }
    if (autoclickerList == null) {
      throw Util.missingProperty("autoclickerList", "autoclickerList", reader)
    }
    if (accessibilityList == null) {
      throw Util.missingProperty("accessibilityList", "accessibilityList", reader)
    }
    return FeatureCheckReport(
        appVersion = appVersion,
        simIso = simIso,
        isRooted = isRooted,
        isOnVpn = isOnVpn,
        isOnEmulator = isOnEmulator,
        advertisingId = advertisingId,
        googlePlayLicense = googlePlayLicense,
        gpsLocation = gpsLocation,
        ipLocation = ipLocation,
        source = source,
        autoclickerList = autoclickerList,
        accessibilityList = accessibilityList
    )
  }

  /**
   * A null report is rejected; callers needing null output wrap this adapter with nullSafe().
   * Whether null nullable fields appear as JSON null depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: FeatureCheckReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("simIso")
    nullableStringAdapter.toJson(writer, value_.simIso)
    writer.name("isRooted")
    booleanAdapter.toJson(writer, value_.isRooted)
    writer.name("isOnVpn")
    booleanAdapter.toJson(writer, value_.isOnVpn)
    writer.name("isOnEmulator")
    booleanAdapter.toJson(writer, value_.isOnEmulator)
    writer.name("advertisingId")
    nullableStringAdapter.toJson(writer, value_.advertisingId)
    writer.name("googlePlayLicense")
    nullableStringAdapter.toJson(writer, value_.googlePlayLicense)
    writer.name("gpsLocation")
    nullableStringAdapter.toJson(writer, value_.gpsLocation)
    writer.name("ipLocation")
    nullableStringAdapter.toJson(writer, value_.ipLocation)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("autoclickerList")
    listOfStringAdapter.toJson(writer, value_.autoclickerList)
    writer.name("accessibilityList")
    listOfStringAdapter.toJson(writer, value_.accessibilityList)
    writer.endObject()
  }
}
