/*
 * Converts Article objects to and from JSON with Moshi. Each field's value goes to a nullable
 * String or TrendingSearchImage adapter taken from the Moshi instance passed in. Reading walks one
 * JSON object and matches each key by its position in a fixed name table. It keeps the last value
 * seen for each known key and skips unknown keys. It builds the Article once the object closes.
 * Writing emits all six names in a fixed order.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Article>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list breaks the when branches; for example, "image" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "timeAgo",
            "source",
            "image", "url", "snippet")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableTrendingSearchImageAdapter: JsonAdapter<TrendingSearchImage?> =
            moshi.adapter(TrendingSearchImage::class.java, emptySet(), "image")

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(Article)": 21 characters of prefix,
     * 7 of name and the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Article").append(')')
    }

    override fun fromJson(reader: JsonReader): Article {
        var title: String? = null
        var timeAgo: String? = null
        var source: String? = null
        var image: TrendingSearchImage? = null
        var url: String? = null
        var snippet: String? = null
        reader.beginObject()
        while (reader.hasNext() == true) {
            // A key absent from options yields -1. Its variable stays null and no error is raised,
            // since every field is optional.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> timeAgo = nullableStringAdapter.fromJson(reader)
                2 -> source =
                        nullableStringAdapter.fromJson(reader)
                3 -> image =
                        nullableTrendingSearchImageAdapter.fromJson(reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                5 -> snippet = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both skips are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, even a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Article(
                title = title,
                timeAgo = timeAgo,
                source = source,
                image = image,
                url = url,
                snippet = snippet
        )
    }

    override fun toJson(writer: JsonWriter, value: Article?) {
        // The Article itself must not be null, while its null fields are written through the
        // nullable adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("timeAgo")
        nullableStringAdapter.toJson(writer, value.timeAgo)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("image")
        nullableTrendingSearchImageAdapter.toJson(writer, value.image)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("snippet")
        nullableStringAdapter.toJson(writer, value.snippet)
        writer.endObject()
    }
}
