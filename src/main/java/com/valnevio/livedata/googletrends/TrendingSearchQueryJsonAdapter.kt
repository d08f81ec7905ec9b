/*
 * Maps TrendingSearchQuery to a JSON object with two required string keys, query and exploreLink.
 * fromJson throws unexpectedNull when either key holds null and missingProperty when either key is
 * absent. Unknown keys are skipped, and otherwise the object is built. toJson writes both keys in
 * that order.
 */
package com.valnevio.livedata.googletrends

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for TrendingSearchQuery
 */
@StabilityInferred(parameters = 0)
class TrendingSearchQueryJsonAdapter(moshi: Moshi) : JsonAdapter<TrendingSearchQuery>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query", "exploreLink")

    /**
     * One String adapter serves both fields. Its null result is what the branches below turn into
     * exceptions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "query")

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("TrendingSearchQuery").append(')').toString()

    override fun fromJson(reader: JsonReader): TrendingSearchQuery? {
        var query: String? = null
        var exploreLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"query":null} throws here before exploreLink is ever looked
                    // at.
                    query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                            "query", reader)
                }
                1 -> {
                    exploreLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploreLink",
                            "exploreLink", reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // An unknown key is dropped together with its value.
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // query is checked before exploreLink, so when both are missing the error names query.
    return TrendingSearchQuery(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        exploreLink = exploreLink ?: throw Util.missingProperty("exploreLink", "exploreLink",
                reader)
    )
}

override fun toJson(writer: JsonWriter, value: TrendingSearchQuery?) {
    // A null value is rejected, and nullSafe() is needed to write one.
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value.query)
    writer.name("exploreLink")
    stringAdapter.toJson(writer, value.exploreLink)
    writer.endObject()
}
}
