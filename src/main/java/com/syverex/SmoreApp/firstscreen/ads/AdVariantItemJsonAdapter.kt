/*
 * Reads and writes AdVariantItem as a JSON object with the keys adType, placement and position.
 * Each value is delegated to an adapter obtained from the Moshi instance at construction. fromJson
 * collects the fields into nullable locals while walking the object, then builds the item, failing
 * if either required field is absent.
 */
package com.syverex.SmoreApp.firstscreen.ads

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class AdVariantItemJsonAdapter(moshi: Moshi) : JsonAdapter<AdVariantItem>() {

    /**
     * The index of each name here is the branch number in fromJson's when. Reordering this list
     * without the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adType",
        "placement",
        "position"
    )

    private val adVariantTypeAdapter: JsonAdapter<AdVariantType> =
        moshi.adapter(
            AdVariantType::class.java,
            emptySet(),
            "adType"
        )

    /**
     * Typed as nullable so that an explicit JSON null for placement is accepted instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "placement"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "position"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"AdVariantItem"})"
    /**
     * If a key appears twice, the later value wins, because each branch simply overwrites its
     * local.
     */
    override fun fromJson(reader: JsonReader): AdVariantItem {

        var adType: AdVariantType? = null

        var placement: String? = null

        var position: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                // A present but null adType fails at once with unexpectedNull. A missing key fails
                // differently, with missingProperty after the object ends.
                0 -> adType =
                    adVariantTypeAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "adType",
                        "adType",
                        reader
                    )

                // placement may be null or missing; both leave it null in the result.
                1 -> placement =
                    nullableStringAdapter.fromJson(
                        reader
                    )

                // position follows the same rule as adType: an explicit null fails here, and a
                // missing key fails later.
                2 -> position =
                    intAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "position",
                        "position",
                        reader
                    )

                -1 -> {
                    // Unknown keys, for which selectName returns -1, have both name and value
                    // consumed so that the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        
        // Required fields are checked only here, after endObject. An object like {"placement":"x"}
        // is read in full and then fails with missingProperty for adType, the first required
        // check.
        return AdVariantItem(
            adType = adType
                ?: throw Util.missingProperty(
                    "adType",
                    "adType",
                    reader
                ),
            placement = placement,
            position = position
                ?: throw Util.missingProperty(
                    "position",
                    "position",
                    reader
                )
        )
    }

    /**
     * Writes all three keys in a fixed order. A null item is rejected rather than written as JSON
     * null, so callers needing that must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdVariantItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adType")
        adVariantTypeAdapter.toJson(writer, value_.adType)
        writer.name("placement")
        nullableStringAdapter.toJson(writer, value_.placement)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
