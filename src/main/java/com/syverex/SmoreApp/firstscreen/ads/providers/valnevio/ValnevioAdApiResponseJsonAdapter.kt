/*
 * Moshi adapter that converts a JSON object with one "htmlcode" string to and from
 * ValnevioAdApiResponse. fromJson matches field names against a prebuilt options table, keeps the
 * last htmlcode seen, skips every other field, and fails if htmlcode is null or absent. toJson
 * writes just that one field.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValnevioAdApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValnevioAdApiResponse>() {
    /**
     * selectName returns index 0 for "htmlcode" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("htmlcode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "htmlcode")

    override fun toString() = "GeneratedJsonAdapter(" + "ValnevioAdApiResponse" + ')'.toString()

    override fun fromJson(reader: JsonReader): ValnevioAdApiResponse {
        reader.beginObject()
        var htmlcode: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, and a duplicate key overwrites the earlier
                // value.
                0 -> htmlcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlcode", "htmlcode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ValnevioAdApiResponse(
            htmlcode = htmlcode ?: throw Util.missingProperty("htmlcode", "htmlcode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValnevioAdApiResponse?) {
        // Nullable responses must go through the nullSafe wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("htmlcode")
        stringAdapter.toJson(writer, value.htmlcode)

        writer.endObject()
    }
}
