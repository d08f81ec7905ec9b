/*
 * Moshi adapter for AdNetworkDTO that reads keys through a fixed options table and records in a
 * bit mask which defaulted properties arrived. It then builds the object either directly or
 * through Kotlin's synthetic defaults constructor. Writing emits all five properties in a fixed
 * order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdNetworkDTOJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdNetworkDTO>() {
    /**
     * These positions are the indexes selectName returns in fromJson, so their order must match
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "uuid", "percentage", "priority", "parameters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(),  "percentage")

    private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
            emptySet(), "parameters")

    /**
     * The synthetic constructor is looked up by reflection on first need and then reused;
     * concurrent first calls may each look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkDTO>? = null

    /**
     * Capacity 34 is the exact length of GeneratedJsonAdapter(AdNetworkDTO).
     */
    override fun toString(): String = buildString ( 34 ){
        append("GeneratedJsonAdapter(").append("AdNetworkDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkDTO {
        // All bits start set; reading uuid, percentage or priority clears bit 1, 2 or 3, matching
        // their constructor parameter positions. A duplicate key overwrites the earlier value.
        var mask: Int = -1
        var name: String? = null
        var uuid: String? = null
        var percentage: Int? = null
        var priority: Int? = null
        var parameters: Parameters? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    // An explicit JSON null is accepted here and still counts as supplied.
                    percentage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parameters", "parameters", reader)
            }
        }
        reader.endObject()
        // 0xfffffff1 means bits 1 to 3 are all cleared, so every defaulted property was present
        // and the primary constructor can run; uuid cannot be null here because its branch throws
        // otherwise.
        if (mask == 0xfffffff1.toInt()) {
            return AdNetworkDTO(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    uuid = uuid as String,
                    percentage = percentage,
                    priority = priority,
                    parameters = parameters ?: throw Util.missingProperty("parameters", "parameters",
                            reader)
            )
        }
        // Some default is needed here. For example, JSON without uuid leaves mask 0xfffffff3, and
        // bit 1 (value 2) still set makes the defaults constructor substitute the empty string.
        val localConstructor: Constructor<AdNetworkDTO> = this.constructorRef ?:
                AdNetworkDTO::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                        Parameters::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The mask fills the extra Int parameter and null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                uuid,
                percentage,
                priority,
                parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
                mask, null
        )
    }

    /**
     * A null value throws rather than being written as JSON null; percentage and priority go
     * through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value.percentage)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value.parameters)
        writer.endObject()
    }

}
