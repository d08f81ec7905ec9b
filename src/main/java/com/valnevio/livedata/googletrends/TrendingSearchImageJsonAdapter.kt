/*
 * Converts TrendingSearchImage to and from a JSON object whose three keys, newsUrl, source and
 * imageUrl, all hold optional strings. fromJson matches each key to an index in options, skips
 * keys it does not know, and builds the object after the reader leaves the object. toJson writes
 * the three keys in that same fixed order.
 */
package com.valnevio.livedata.googletrends

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for TrendingSearchImage
 */
@StabilityInferred(parameters = 0)
class TrendingSearchImageJsonAdapter(moshi: Moshi) : JsonAdapter<TrendingSearchImage>() {
    /**
     * The position of each name is the index that fromJson switches on, so reordering these names
     * means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newsUrl", "source", "imageUrl")

    /**
     * One String adapter is shared by all three fields, and a JSON null gives a null property.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "newsUrl")

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("TrendingSearchImage").append(')').toString()

    override fun fromJson(reader: JsonReader): TrendingSearchImage? {
        var newsUrl: String? = null
        var source: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        // Keys may come in any order. A repeated key overwrites the earlier value, and an absent
        // key leaves its field null, so {"newsUrl":"a","x":1} gives newsUrl "a" with source and
        // imageUrl both null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> newsUrl = nullableStringAdapter.fromJson(reader)
                1 -> source = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unknown key and skipValue drops its whole value, however
                    // deeply nested, so the next hasNext call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrendingSearchImage(
            newsUrl = newsUrl,
            source = source,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: TrendingSearchImage?) {
        // A null value is rejected instead of written, so callers that need nullable output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsUrl")
        nullableStringAdapter.toJson(writer, value.newsUrl)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
