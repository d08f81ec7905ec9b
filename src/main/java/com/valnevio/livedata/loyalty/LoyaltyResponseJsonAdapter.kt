/*
 * Converts between LoyaltyResponse and a JSON object whose only required member is "data", passing
 * the nested value to a LoyaltyData adapter taken from Moshi. fromJson matches each member name
 * against a prebuilt option list and skips names it does not know. It fails if "data" is missing
 * or null. toJson writes the same one-member object.
 */
package com.valnevio.livedata.loyalty

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class LoyaltyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    private val loyaltyDataAdapter: JsonAdapter<LoyaltyData> =
        moshi.adapter(LoyaltyData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LoyaltyResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoyaltyResponse {
        var data: LoyaltyData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "data" and -1 for any other name, which is then skipped
            // together with its value.
            when (reader.selectName(options)) {
                0 -> data = loyaltyDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without "data" throws missingProperty; an explicit JSON null already threw
        // unexpectedNull above.
        return LoyaltyResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        loyaltyDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
