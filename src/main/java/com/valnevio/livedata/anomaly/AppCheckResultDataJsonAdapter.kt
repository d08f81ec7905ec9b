/*
 * Converts AppCheckResultData to and from JSON using Moshi, collecting values into locals first
 * and constructing the object afterwards. Only success is required: a null or missing success
 * throws. errorMessage and errorCode accept JSON null and stay null when their keys are absent.
 * toJson always writes all three names, and whether null values appear in the output depends on
 * the writer's serializeNulls setting.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppCheckResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errorMessage",
            "errorCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The boxed Integer type is requested so that this adapter accepts and returns null for
     * errorCode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "errorCode")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppCheckResultData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckResultData {
        var success: Boolean? = null
        var errorMessage: String? = null
        var errorCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                // No null check is made here, so {"success":false,"errorMessage":null} yields a
                // null errorMessage and a null errorCode.
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> errorCode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only success is checked for presence; the two optional fields pass through exactly as
        // they were read.
        return AppCheckResultData(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    override fun toJson(writer: JsonWriter, value: AppCheckResultData?) {
        // Passing null throws, so emitting JSON null for a whole result requires wrapping the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)

        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)

        writer.name("errorCode")
        nullableIntAdapter.toJson(writer, value.errorCode)

        writer.endObject()
    }
}
