/*
 * Reads and writes FallbackAdDTO as a JSON object keyed name, uuid, priority and parameters.
 * Reading collects each field into a local and records in a bit mask which defaulted fields were
 * seen. It then builds the object through the normal constructor, or through Kotlin's synthetic
 * defaults constructor, found by reflection and cached, when a default is needed. Writing emits
 * all four keys in a fixed order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FallbackAdDTOJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FallbackAdDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid", "priority", "parameters")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The boxed Int type lets priority hold null rather than zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")
    private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java, emptySet(), "parameters")

    /**
     * Volatile makes a constructor stored by one thread visible to others; a race only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FallbackAdDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FallbackAdDTO)"

    override fun fromJson(reader: JsonReader): FallbackAdDTO = reader.run {
        var name: String? = null
        var uuid: String? = null
        var priority: Int? = null
        var parameters: Parameters? = null

        // All bits start set, meaning use the default; bit 1 is cleared when uuid is read and bit
        // 2 when priority is read, the only fields with defaults.
        var mask0: Int = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name", "name", this)
                }

                1 -> {
                    uuid = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("uuid", "uuid", this)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    // Unlike uuid, an explicit JSON null is accepted here.
                    priority = nullableIntAdapter.fromJson(this)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    parameters = parametersAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("parameters", "parameters", this)
                }

                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both defaulted fields were present; a
        // missing priority leaves 0xfffffffd and takes the reflective path.
        if (mask0 == 0xfffffff9.toInt()) {
            return FallbackAdDTO(
                    name = name ?: throw Util.missingProperty("name", "name", this),
                    priority = priority,
                    parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", this),
                    uuid = uuid as String
            )
        }
        // The synthetic constructor takes the four fields, the mask and a null marker; set mask
        // bits make it use the declared defaults for uuid and priority.
        val localConstructor: Constructor<FallbackAdDTO> = this@FallbackAdDTOJsonAdapter.constructorRef
                ?: FallbackAdDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Parameters::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this@FallbackAdDTOJsonAdapter.constructorRef = it }
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", this),
                uuid,
                priority,
                parameters ?: throw Util.missingProperty("parameters", "parameters", this),
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: FallbackAdDTO?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        value.run {
            writer.run {
                beginObject()
                name("name"); stringAdapter.toJson(writer, name)
                name("uuid"); stringAdapter.toJson(writer, uuid)
                name("priority"); nullableIntAdapter.toJson(writer, priority)
                name("parameters"); parametersAdapter.toJson(writer, value.parameters)
                endObject()
            }
        }
    }
}
