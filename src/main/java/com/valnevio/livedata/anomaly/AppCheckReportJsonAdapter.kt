/*
 * Reads and writes AppCheckReport as a JSON object whose only known key is data. The nested object
 * is handed to the AppCheckReportData adapter that Moshi resolves at construction. Unknown keys
 * are skipped, and a null or absent data value throws.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckReportJsonAdapter(moshi: Moshi) : JsonAdapter<AppCheckReport>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Moshi looks up the nested adapter once here, and each fromJson and toJson call reuses it.
     */
    private val appCheckReportDataAdapter: JsonAdapter<AppCheckReportData> =
            moshi.adapter(AppCheckReportData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppCheckReport").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckReport {
        var data: AppCheckReportData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name the property data_ and the JSON key data.
                0 -> data = appCheckReportDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppCheckReport(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * A null report throws NullPointerException instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AppCheckReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        appCheckReportDataAdapter.toJson(writer, value.data)

        writer.endObject()
    }
}
