/*
 * Converts OffersData to and from JSON by walking the object's keys and handing each field to a
 * delegate adapter obtained from Moshi. Reading collects fields into local nullables, skips
 * unknown keys, then requires offers while letting impressionUrl stay null. Writing names both
 * keys in a fixed order, offers first.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OffersDataJsonAdapter(moshi: Moshi) : JsonAdapter<OffersData>() {

    /**
     * Option indexes 0 and 1 match the when branches in fromJson; reordering these names would
     * swap which adapter reads which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offers", "impressionUrl")

    private val listOfOfferAdapter: JsonAdapter<List<Offer>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Offer::class.java), setOf(), "offers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "impressionUrl")

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("OffersData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): OffersData {
        reader.beginObject()
        var offers: List<Offer>? = null
        var impressionUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for offers fails here, while an absent key only fails
                // later when the object is built.
                0 -> offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers", "offers",
                        reader)
                1 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized keys are consumed and dropped, so extra server fields don't
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OffersData(
                offers = offers ?: throw Util.missingProperty("offers", "offers", reader),
                impressionUrl = impressionUrl)
    }

    override fun toJson(writer: JsonWriter, value: OffersData?) {
        // Null values are rejected outright; callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offers")
        listOfOfferAdapter.toJson(writer, value.offers)
        writer.name("impressionUrl")
        nullableStringAdapter.toJson(writer, value.impressionUrl)
        writer.endObject()
    }
}
