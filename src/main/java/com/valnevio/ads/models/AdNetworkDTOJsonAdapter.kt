/*
 * Reads and writes AdNetworkDTO as JSON with Moshi, handing each field to a typed adapter obtained
 * once from the Moshi instance. fromJson walks the object's keys by their index in options,
 * collecting values and clearing a bit in mask0 for each defaulted field that appeared. When both
 * defaulted fields appeared it calls the primary constructor; otherwise it uses a cached defaults
 * constructor so that Kotlin fills in the missing defaults. toJson writes all five fields in a
 * fixed order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AdNetworkDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkDTO>() {
  /**
   * The order of keys here fixes the indices that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid",
      "priority", "parameters", "fallbacks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  private val parametersAdapter: JsonAdapter<Parameters> =
      moshi.adapter(Parameters::class.java, emptySet(), "parameters")

  private val nullableListOfFallbackAdDTOAdapter: JsonAdapter<List<FallbackAdDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FallbackAdDTO::class.java),
      emptySet(), "fallbacks")

  /**
   * Holds the reflective defaults constructor, which is looked up on first need and then reused;
   * Volatile makes a stored lookup visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkDTO>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdNetworkDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): AdNetworkDTO {
    var name: String? = null
    var uuid: String? = null
    var priority: Int? = null
    var parameters: Parameters? = null
    var fallbacks: List<FallbackAdDTO>? = null
    // All bits start set. Bit 1 tracks uuid and bit 2 tracks priority, and a cleared bit means the
    // value came from the JSON rather than from its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name is rejected, while priority and fallbacks accept null.
        0 ->
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)

        1 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
          // Clears bit 1, so -1 becomes -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          priority = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters",
            "parameters", reader)

        4 -> fallbacks = nullableListOfFallbackAdDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields in the JSON do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff9 means bits 1 and 2 are both clear, so every argument is known. For
    // example, JSON without uuid leaves mask0 at -5 and takes the else branch. A missing name or
    // parameters throws in either branch, since neither has a default.
    if (mask0 == 0xfffffff9.toInt()) {
      return AdNetworkDTO(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        uuid = uuid as String,
        priority = priority,
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
        fallbacks = fallbacks
      )
    } else {
      // The defaults constructor takes the five fields, the mask and a marker. For each set bit,
      // Kotlin uses the default (uuid "" or priority null) instead of the passed value.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkDTO> = this.constructorRef ?:
          AdNetworkDTO::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, Parameters::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          uuid,
          priority,
          parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
          fallbacks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: AdNetworkDTO?) {
    // Null values are rejected here; callers that need null output must wrap this adapter with
    // nullSafe().
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, dto.name)
    writer.name("uuid")
    stringAdapter.toJson(writer, dto.uuid)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, dto.priority)
    writer.name("parameters")
    parametersAdapter.toJson(writer, dto.parameters)
    writer.name("fallbacks")
    nullableListOfFallbackAdDTOAdapter.toJson(writer, dto.fallbacks)
    writer.endObject()
  }
}
