/*
 * Reads and writes a TrendingSearch JSON object with six keys, handing each nested value to an
 * adapter taken once from the Moshi instance in the constructor. Only title is required: it must
 * be present and non-null. formattedTraffic, relatedQueries, image, articles and shareUrl may be
 * absent or null. fromJson collects values in locals while it walks the keys in any order, then
 * checks title and builds the object. toJson writes all six keys in the order of options.
 */
package com.valnevio.livedata.googletrends

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for TrendingSearch
 */
@StabilityInferred(parameters = 0)
class TrendingSearchJsonAdapter(moshi: Moshi) : JsonAdapter<TrendingSearch>() {
    /**
     * The index of each name here is the branch number in the when of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "formattedTraffic",
            "relatedQueries", "image", "articles", "shareUrl")

    /**
     * A null result from this adapter for title is treated as an error in fromJson, not stored.
     */
    private val trendingSearchQueryAdapter: JsonAdapter<TrendingSearchQuery> =
            moshi.adapter(TrendingSearchQuery::class.java, emptySet(), "title")

    /**
     * Reused for shareUrl too, although it was requested under the formattedTraffic name.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "formattedTraffic")

    /**
     * The element type is built with Types.newParameterizedType so that Moshi resolves a list
     * adapter. Each element is parsed by whatever adapter Moshi holds for TrendingSearchQuery.
     */
    private val nullableListOfTrendingSearchQueryAdapter:
            JsonAdapter<List<TrendingSearchQuery>?> =
                    moshi.adapter(Types.newParameterizedType(List::class.java,
                            TrendingSearchQuery::class.java), emptySet(), "relatedQueries")

    private val nullableTrendingSearchImageAdapter: JsonAdapter<TrendingSearchImage?> =
            moshi.adapter(TrendingSearchImage::class.java, emptySet(), "image")

    private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java),
                    emptySet(), "articles")

    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("TrendingSearch").append(')').toString()

    override fun fromJson(reader: JsonReader): TrendingSearch? {
        var title: TrendingSearchQuery? = null
        var formattedTraffic: String? = null
        var relatedQueries: List<TrendingSearchQuery>? = null
        var image: TrendingSearchImage? = null
        var articles: List<Article>? = null
        var shareUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "title": null fails here with unexpectedNull. A title that is
                    // missing entirely fails later, after the loop.
                    title = trendingSearchQueryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> formattedTraffic = nullableStringAdapter.fromJson(reader)
                // A JSON null leaves the list null rather than empty.
                2 -> relatedQueries = nullableListOfTrendingSearchQueryAdapter.fromJson(reader)
                3 -> image = nullableTrendingSearchImageAdapter.fromJson(reader)
                4 -> articles = nullableListOfArticleAdapter.fromJson(reader)
                5 -> shareUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // The unknown key and its value are both consumed, so parsing goes on with the
                // next key.
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // title is checked only after endObject, so it counts wherever it appears. For example,
    // {"formattedTraffic":"10K+"} reaches this point with title null and throws missingProperty.
    return TrendingSearch(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        formattedTraffic = formattedTraffic,
        relatedQueries = relatedQueries,
        image = image,
        articles = articles,
        shareUrl = shareUrl
    )
}

override fun toJson(writer: JsonWriter, value: TrendingSearch?) {
    // As with the other adapters, a null value must be handled through nullSafe().
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    // title is never null here and is written as a nested object by its own adapter.
    trendingSearchQueryAdapter.toJson(writer, value.title)
    writer.name("formattedTraffic")
    nullableStringAdapter.toJson(writer, value.formattedTraffic)
    writer.name("relatedQueries")
    nullableListOfTrendingSearchQueryAdapter.toJson(writer, value.relatedQueries)
    writer.name("image")
    nullableTrendingSearchImageAdapter.toJson(writer, value.image)
    writer.name("articles")
    nullableListOfArticleAdapter.toJson(writer, value.articles)
    writer.name("shareUrl")
    nullableStringAdapter.toJson(writer, value.shareUrl)
    writer.endObject()
}
}
