/*
 * Converts DefaultData to and from JSON with Moshi, handing the list to a List<TrendingDay>
 * adapter built from a parameterized type. Unlike the Article adapter, its single field is
 * required. fromJson fails when "trendingSearchesDays" holds an explicit null, and also when the
 * key never appears. Other keys are skipped.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DefaultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trendingSearchesDays")

    /**
     * The parameterized type keeps TrendingDay as the element type, which a plain List class would
     * lose to erasure.
     */
    private val listOfTrendingDayAdapter: JsonAdapter<List<TrendingDay>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TrendingDay::class.java),
                    emptySet(), "trendingSearchesDays")

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(DefaultData)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DefaultData").append(')')
    }

    override fun fromJson(reader: JsonReader): DefaultData {
        var trendingSearchesDays: List<TrendingDay>? = null
        reader.beginObject()
        while (reader.hasNext() == true) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, reporting the field name and the
                // reader's path.
                0 -> trendingSearchesDays = listOfTrendingDayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trendingSearchesDays",
                                "trendingSearchesDays", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here can only mean the key was absent, because a present null already threw
        // inside the loop.
        return DefaultData(
                trendingSearchesDays = trendingSearchesDays
                        ?: throw Util.missingProperty("trendingSearchesDays", "trendingSearchesDays", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DefaultData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trendingSearchesDays")
        listOfTrendingDayAdapter.toJson(writer, value.trendingSearchesDays)
        writer.endObject()
    }
}
