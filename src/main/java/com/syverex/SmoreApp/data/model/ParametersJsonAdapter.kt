/*
 * Converts the Parameters model to and from JSON with Moshi, using one adapter per value kind that
 * is shared across the twenty keys. fromJson matches each name against options by its index,
 * stores the value, and clears that key's bit in a mask. The mask then chooses between the plain
 * constructor and a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes every key in the same fixed order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParametersJsonAdapter(moshi: Moshi) : JsonAdapter<Parameters>() {
  /**
   * selectName returns a name's position in this list, so this order must match four things: the
   * when branches in fromJson, the bit each branch clears (index n clears bit 1 shl n), the
   * constructor's parameter order and the order toJson writes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cache_time", "use_as_default_cache",
      "ad_unit", "mediation_ad_unit", "app_id", "app_key", "placement_id", "publisher_id", "profile_id",
      "type", "api_key", "api_url", "base_url", "endpoint", "ad_height", "ad_width", "language",
      "code_snippet", "ad_duration_override", "placement")

  /**
   * Shared by cache_time, ad_height and ad_width and accepts JSON null, unlike intAdapter, which
   * is used only for ad_duration_override.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "cache_time")

  /**
   * Non-null Boolean adapter: a JSON null for use_as_default_cache makes fromJson throw instead of
   * storing null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "use_as_default_cache")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "ad_unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "ad_duration_override")

  @Volatile
  private var constructorRef: Constructor<Parameters>? = null

  override fun toString(): String {
    return buildString(32) {
        append("GeneratedJsonAdapter(").append("Parameters").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Parameters {
    reader.beginObject()
    var cacheTime: Int? = null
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
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and clearing its bit a second time changes
      // nothing.
      when (reader.selectName(options)) {
        0 -> {
          cacheTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null is an error because the property is a non-null Boolean. An
          // absent key is not an error; the mask handles it.
          useAsDefaultCache = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("use_as_default_cache",
              "use_as_default_cache", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          adUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          mediationAdUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          appId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          appKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          placementId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          publisherId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          profileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          apiKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          apiUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          endpoint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          adHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          adWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          codeSnippet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          // Same rule as use_as_default_cache: a JSON null throws, and an absent key falls back to
          // the property's default.
          adDurationOverride = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_duration_override",
              "ad_duration_override", reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          placement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The twenty keys use bits 0 to 19, so when every key was seen, the low 20 bits are clear and
    // only the upper 12 stay set, giving 0xfff00000. For example, JSON that lacks only cache_time
    // leaves bit 0 set, giving 0xfff00001, so it takes the defaults path below.
    if (mask0 == 0xfff00000.toInt()) {
      // All properties were present.
      return Parameters(
        cache_time = cacheTime,
        use_as_default_cache = useAsDefaultCache!!,
        ad_unit = adUnit,
        mediation_ad_unit = mediationAdUnit,
        app_id = appId,
        app_key = appKey,
        placement_id = placementId,
        publisher_id = publisherId,
        profile_id = profileId,
        type = type,
        api_key = apiKey,
        api_url = apiUrl,
        base_url = baseUrl,
        endpoint = endpoint,
        ad_height = adHeight,
        ad_width = adWidth,
        language = language,
        code_snippet = codeSnippet,
        ad_duration_override = adDurationOverride!!,
        placement = placement
      )
    }
    // Some properties are missing; use the defaults constructor so their default values apply.
    val localConstructor: Constructor<Parameters> = this.constructorRef
        ?: Parameters::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The mask tells the defaults constructor which arguments to replace with the property's
    // declared default, where a set bit means missing, and the final null fills the marker slot.
    // The parameter types looked up above must list the twenty property types in order, followed
    // by Int for the mask and then the marker, or getDeclaredConstructor throws
    // NoSuchMethodException.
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
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: Parameters?) {
    // Only non-null values are accepted; wrapping this adapter with nullSafe() writes JSON null
    // instead of throwing.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including null ones. Null properties go through the nullable adapters
    // as JSON null, so whether their keys appear in the output follows the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("cache_time")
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
    writer.endObject()
  }
}
