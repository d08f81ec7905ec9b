/*
 * Reads and writes OffersResponse as a JSON object with a single required data key, delegating the
 * nested object to Moshi's OffersData adapter. Unknown keys are skipped while reading.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OffersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val offersDataAdapter: JsonAdapter<OffersData> = moshi.adapter(OffersData::class.java,
            setOf(), "data")

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("OffersResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): OffersResponse {
        reader.beginObject()
        var data: OffersData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under data is rejected immediately, reported with data_ as the
                // property name and data as the JSON name.
                0 -> data = offersDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the data key never appeared, construction fails with a missing-property error instead
        // of returning an incomplete response.
        return OffersResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: OffersResponse?) {
        // Writing a null response throws; wrap this adapter with nullSafe() for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        offersDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
