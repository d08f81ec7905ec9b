/*
 * Converts between a JSON object with a single "data" key and a Data instance holding the
 * AdNetworkDTO stored under that key. Reading delegates the nested object to a Moshi adapter built
 * once in the constructor, and writing emits the same single key.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Index 0 of selectName matches "data"; any other key yields -1 and is skipped along with its
     * value.
     */
    private val options = JsonReader.Options.of("data")
    private val adNetworkDTOAdapter: JsonAdapter<AdNetworkDTO> = moshi.adapter(AdNetworkDTO::class.java, emptySet(), "adNetworkDTO")

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    override fun fromJson(reader: JsonReader): Data = reader.run {
        var adNetworkDTO: AdNetworkDTO? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> adNetworkDTO = adNetworkDTOAdapter.fromJson(this) ?: throw Util.unexpectedNull("adNetworkDTO", "data", this)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A document without a "data" key fails here instead of producing a Data with no network.
        Data(adNetworkDTO ?: throw Util.missingProperty("adNetworkDTO", "data", this))
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        value.run {
            writer.run {
                beginObject()
                name("data"); adNetworkDTOAdapter.toJson(writer, adNetworkDTO)
                endObject()
            }
        }
    }
}
