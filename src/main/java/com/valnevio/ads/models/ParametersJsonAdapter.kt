/*
 * Converts JSON objects to and from Parameters with Moshi, mapping 29 keys to constructor
 * arguments. fromJson reads keys in any order through options, keeps each value in a local
 * variable, and clears one bit of mask0 for each key it sees. After the object ends, the mask
 * decides between calling the constructor directly and calling the Kotlin synthetic defaults
 * constructor by reflection; that constructor is cached in constructorRef. toJson writes every
 * property back under the same names in a fixed order. The per-type adapters are created once from
 * the supplied Moshi and shared by all fields of each type.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParametersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parameters>() {
  @Volatile
  private var constructorRef: Constructor<Parameters>? = null

  /**
   * The position of each name is both its case number in fromJson and the mask0 bit it clears.
   * Reordering names therefore means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cache_time",
      "use_as_default_cache", "ad_unit", "mediation_ad_unit", "app_id", "app_key", "placement_id",
      "publisher_id", "profile_id", "type", "api_key", "api_url", "base_url", "endpoint",
      "ad_height", "ad_width", "language", "code_snippet", "ad_duration_override", "placement",
      "url", "mode", "source_type", "dynamic_unit_position", "banner_size", "zone_id", "widgetId",
      "list_size", "app_categories")

  /**
   * One adapter per Kotlin type is shared by every field of that type. The trailing name only
   * labels this lookup in Moshi's error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cache_time")

  /**
   * Non-null Boolean adapter. fromJson rejects a JSON null for use_as_default_cache instead of
   * storing it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "use_as_default_cache")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ad_unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "ad_duration_override")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_categories")

  /**
   * Identifies this adapter in debug output.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Parameters").append(')') }

  @Suppress("EXPERIMENTAL_API_USAGE")
  public override fun fromJson(reader: JsonReader): Parameters {
    // All 32 bits start set, and reading option n clears bit n. With all 29 keys present the value
    // ends as 0xe0000000, because the top three bits are never cleared.
    var mask0 = -1
    var cacheTime: Int? = null
    // False here and 0 for adDurationOverride are placeholders. If the key is absent, its bit
    // stays set and the defaults constructor ignores the value passed.
    var useAsDefaultCache: Boolean? = false
    var adUnit: String? = null
    var mediationAdUnit: String? = null
    var appId: String? = null
    var appKey: String? = null
    var placementId: String? = null
    var publisherId: String? = null
    var profileId: String? = null
    var type: String? = null
    var apiKey: String? = null
    var apiUrl: String? = null
    var baseUrl: String? = null
    var endpoint: String? = null
    var adHeight: Int? = null
    var adWidth: Int? = null
    var language: String? = null
    var codeSnippet: String? = null
    var adDurationOverride: Int? = 0
    var placement: String? = null
    var url: String? = null
    var mode: String? = null
    var source_type: String? = null
    var dynamic_unit_position: String? = null
    var banner_size: String? = null
    var zone_id: String? = null
    var widgetId: String? = null
    var listSize: Int? = null
    // Stays null until read. It is passed as null only on the reflective path, where the set bit
    // 28 makes the constructor use its default.
    var app_categories: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key. A key that
      // appears twice is overwritten by its last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName drops the unmatched key and skipValue consumes its
          // whole value, including nested objects or arrays, so the reader stays aligned on the
          // next name.
          reader.skipValue()
        }
        0 -> {
          cacheTime = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value was null. An explicit null is then passed
          // as is rather than replaced by the default.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // An explicit JSON null for a non-null property fails with a JsonDataException naming
          // the key and path. It does not fall back to the default.
          useAsDefaultCache = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use_as_default_cache", "use_as_default_cache", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          adUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          mediationAdUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          appId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          appKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          placementId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          publisherId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          profileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          apiKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          apiUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          endpoint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          adHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          adWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          codeSnippet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          // Same non-null rule as use_as_default_cache. A JSON null throws, and only a real number
          // clears bit 18.
          adDurationOverride = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_duration_override", "ad_duration_override", reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          placement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          mode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          source_type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          dynamic_unit_position = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          banner_size = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          zone_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          widgetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          listSize = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          // Same null rule. After this, app_categories is non-null whenever bit 28 is cleared,
          // which the direct branch's !! depends on.
          app_categories = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_categories", "app_categories", reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        else -> {
        }
      }
    }
    // Consumes the closing brace. Every key of the object has now been seen, so mask0 is final.
    reader.endObject()
    // Example: JSON containing every key leaves 0xe0000000 and takes the direct call. If
    // cache_time is omitted, mask0 is 0xe0000001, so the reflective branch runs and only
    // cache_time gets its default.
    if (mask0 == 0xe0000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Parameters(
          cacheTime,
          useAsDefaultCache as Boolean,
          adUnit,
          mediationAdUnit,
          appId,
          appKey,
          placementId,
          publisherId,
          profileId,
          type,
          apiKey,
          apiUrl,
          baseUrl,
          endpoint,
          adHeight,
          adWidth,
          language,
          codeSnippet,
          adDurationOverride as Int,
          placement,
          url,
          mode,
          source_type,
          dynamic_unit_position,
          banner_size,
          zone_id,
          widgetId,
          listSize,
          app_categories!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (DefaultConstructorMarker overload)
      val localConstructor: Constructor<Parameters> = this.constructorRef ?:
          Parameters::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, Int::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor so the reflective lookup happens once per adapter instance. The
          // parameter types are the 29 properties in constructor order, then the Int mask and
          // DefaultConstructorMarker. Any mismatch with Parameters makes getDeclaredConstructor
          // throw NoSuchMethodException.
          this.constructorRef = it }
      // Arguments follow the same order, then mask0, whose set bits select defaults, and null for
      // the marker slot. newInstance wraps any exception thrown by the constructor in
      // InvocationTargetException.
      return localConstructor.newInstance(
          cacheTime,
          useAsDefaultCache,
          adUnit,
          mediationAdUnit,
          appId,
          appKey,
          placementId,
          publisherId,
          profileId,
          type,
          apiKey,
          apiUrl,
          baseUrl,
          endpoint,
          adHeight,
          adWidth,
          language,
          codeSnippet,
          adDurationOverride,
          placement,
          url,
          mode,
          source_type,
          dynamic_unit_position,
          banner_size,
          zone_id,
          widgetId,
          listSize,
          app_categories,
          mask0,
          null
      )
    }
  }

  /**
   * Emits every property as one JSON object under the names fromJson accepts, so this adapter can
   * read its own output back.
   */
  public override fun toJson(writer: JsonWriter, value: Parameters?) {
    // Null is rejected here. Callers that want JSON null must use nullSafe(), which handles null
    // before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The write order is fixed and independent of the order the keys were read in.
    writer.beginObject()
    writer.name("cache_time")
    // Nullable properties go through the nullable adapters. A null is written as JSON null, or its
    // name is dropped, depending on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.cache_time)
    writer.name("use_as_default_cache")
    booleanAdapter.toJson(writer, value.use_as_default_cache)
    writer.name("ad_unit")
    nullableStringAdapter.toJson(writer, value.ad_unit)
    writer.name("mediation_ad_unit")
    nullableStringAdapter.toJson(writer, value.mediation_ad_unit)
    writer.name("app_id")
    nullableStringAdapter.toJson(writer, value.app_id)
    writer.name("app_key")
    nullableStringAdapter.toJson(writer, value.app_key)
    writer.name("placement_id")
    nullableStringAdapter.toJson(writer, value.placement_id)
    writer.name("publisher_id")
    nullableStringAdapter.toJson(writer, value.publisher_id)
    writer.name("profile_id")
    nullableStringAdapter.toJson(writer, value.profile_id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("api_key")
    nullableStringAdapter.toJson(writer, value.api_key)
    writer.name("api_url")
    nullableStringAdapter.toJson(writer, value.api_url)
    writer.name("base_url")
    nullableStringAdapter.toJson(writer, value.base_url)
    writer.name("endpoint")
    nullableStringAdapter.toJson(writer, value.endpoint)
    writer.name("ad_height")
    nullableIntAdapter.toJson(writer, value.ad_height)
    writer.name("ad_width")
    nullableIntAdapter.toJson(writer, value.ad_width)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("code_snippet")
    nullableStringAdapter.toJson(writer, value.code_snippet)
    writer.name("ad_duration_override")
    intAdapter.toJson(writer, value.ad_duration_override)
    writer.name("placement")
    nullableStringAdapter.toJson(writer, value.placement)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value.mode)
    writer.name("source_type")
    nullableStringAdapter.toJson(writer, value.source_type)
    writer.name("dynamic_unit_position")
    nullableStringAdapter.toJson(writer, value.dynamic_unit_position)
    writer.name("banner_size")
    nullableStringAdapter.toJson(writer, value.banner_size)
    writer.name("zone_id")
    nullableStringAdapter.toJson(writer, value.zone_id)
    writer.name("widgetId")
    nullableStringAdapter.toJson(writer, value.widgetId)
    writer.name("list_size")
    nullableIntAdapter.toJson(writer, value.list_size)
    writer.name("app_categories")
    stringAdapter.toJson(writer, value.app_categories)
    writer.endObject()
  }
}
