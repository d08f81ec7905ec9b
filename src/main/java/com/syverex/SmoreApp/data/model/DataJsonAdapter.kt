/*
 * Moshi adapter for Data that maps the single JSON key data to its AdNetworkDTO, delegating the
 * nested object to the AdNetworkDTO adapter obtained from Moshi.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val adNetworkDTOAdapter: JsonAdapter<AdNetworkDTO> =
            moshi.adapter(AdNetworkDTO::class.java, emptySet(), "adNetworkDTO")

    /**
     * Capacity 26 is the exact length of GeneratedJsonAdapter(Data).
     */
    override fun toString(): String  = buildString (26){
            append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var adNetworkDTO: AdNetworkDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than data is skipped; if data repeats, the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null under data is rejected immediately.
                0 -> adNetworkDTO = adNetworkDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworkDTO", "data", reader)
            }
        }
        reader.endObject()
        // A missing data key raises a missing-property error once the object has been closed.
        return Data(
                adNetworkDTO = adNetworkDTO ?: throw Util.missingProperty("adNetworkDTO", "data",
                        reader)
        )
    }

    /**
     * A null input throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        adNetworkDTOAdapter.toJson(writer, value.adNetworkDTO)
        writer.endObject()
    }

}
