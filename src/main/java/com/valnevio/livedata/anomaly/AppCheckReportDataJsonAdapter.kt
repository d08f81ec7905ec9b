/*
 * Converts AppCheckReportData to and from a JSON object using Moshi. fromJson walks the object's
 * names and matches each against a fixed option list by index. It collects the values into
 * nullable locals and builds the data class only after endObject, so missing fields are caught
 * once the whole object has been read. toJson writes all four fields in a fixed order. Both
 * directions share one string adapter and one boolean adapter, which are obtained from the Moshi
 * instance at construction.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckReportDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppCheckReportData>() {
    /**
     * The index order here must match the when branches in fromJson: 0 appVersion, 1 isRooted, 2
     * isOnVpn, 3 isOnEmulator.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "isRooted",
            "isOnVpn", "isOnEmulator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appVersion")

    /**
     * The primitive boolean type is requested, and this one adapter serves all three flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isRooted")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppCheckReportData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckReportData {
        // Locals start as null so that an absent key can be told apart from a present one.
        var appVersion: String? = null
        var isRooted: Boolean? = null
        var isOnVpn: Boolean? = null
        var isOnEmulator: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field is rejected at once, before the later
                // missing-property check.
                0 -> appVersion = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("appVersion", "appVersion", reader)
                1 -> isRooted = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isRooted", "isRooted", reader)
                2 -> isOnVpn = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isOnVpn", "isOnVpn", reader)
                3 -> isOnEmulator = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isOnEmulator", "isOnEmulator", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the four keys is absent from the input, this throws. If a key appears twice,
        // the last value read is kept.
        return AppCheckReportData(
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
            isRooted = isRooted ?: throw Util.missingProperty("isRooted", "isRooted", reader),
            isOnVpn = isOnVpn ?: throw Util.missingProperty("isOnVpn", "isOnVpn", reader),
            isOnEmulator = isOnEmulator ?: throw Util.missingProperty("isOnEmulator", "isOnEmulator",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppCheckReportData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)

        writer.name("isRooted")
        booleanAdapter.toJson(writer, value.isRooted)

        writer.name("isOnVpn")
        booleanAdapter.toJson(writer, value.isOnVpn)

        writer.name("isOnEmulator")
        booleanAdapter.toJson(writer, value.isOnEmulator)

        writer.endObject()
    }
}
