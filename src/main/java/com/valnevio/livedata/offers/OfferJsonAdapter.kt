/*
 * Reads and writes Offer as a flat JSON object with nine named members. fromJson walks the members
 * once, matches each name to an index in the option list, and keeps each value in a nullable
 * local. After endObject it builds the Offer, throwing if offerId or points never appeared. toJson
 * writes all nine members in a fixed order through the same three delegate adapters from Moshi:
 * string, nullable string and primitive int.
 */
package com.valnevio.livedata.offers

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class OfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Offer>() {
    /**
     * The position of each name is the index matched by the when branches in fromJson, so
     * inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("offerId", "merchantName", "title", "desc", "category", "logoUrl",
            "url", "impressionUrl", "points")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "offerId")

    /**
     * Requested with the same String type as stringAdapter; offerId is kept non-null only by the
     * explicit throws in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "merchantName")

    /**
     * javaPrimitiveType selects the int adapter; a JSON null for points is rejected at the branch
     * below rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "points")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Offer").append(')')
    }

    override fun fromJson(reader: JsonReader): Offer {
        var offerId: String? = null
        var merchantName: String? = null
        var title: String? = null
        var desc: String? = null
        var category: String? = null
        var logoUrl: String? = null
        var url: String? = null
        var impressionUrl: String? = null
        var points: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1; a repeated name simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> offerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offerId", "offerId", reader)
                // Nullable fields are left null both when the member is absent and when it is JSON
                // null, so the two cases cannot be told apart afterwards.
                1 -> merchantName = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> desc = nullableStringAdapter.fromJson(reader)
                4 -> category = nullableStringAdapter.fromJson(reader)
                5 -> logoUrl = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                7 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                8 -> points = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("points", "points", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty covers a member that never appeared, unlike unexpectedNull, which covers
        // one present as null; for example {"offerId":"a"} fails here on points.
        return Offer(
            offerId = offerId ?: throw Util.missingProperty("offerId", "offerId", reader),
            merchantName = merchantName,
            title = title,
            desc = desc,
            category = category,
            logoUrl = logoUrl,
            url = url,
            impressionUrl = impressionUrl,
            points = points ?: throw Util.missingProperty("points", "points", reader),
        )
    }

    /**
     * A null Offer is refused outright; callers that need null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Offer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerId")
        stringAdapter.toJson(writer, value.offerId)
        writer.name("merchantName")
        nullableStringAdapter.toJson(writer, value.merchantName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("impressionUrl")
        nullableStringAdapter.toJson(writer, value.impressionUrl)
        writer.name("points")
        intAdapter.toJson(writer, value.points)
        writer.endObject()
    }
}
