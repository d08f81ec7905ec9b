/*
 * Converts ReadNewsArticlesData to and from a JSON object that holds one articles array. Reading
 * loops over the keys and hands the articles value to a List<ReadNewsArticle> adapter from Moshi,
 * which reads each element with the article adapter. Other keys are skipped. Writing emits only
 * the articles key.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Able to serialize and deserialize [ReadNewsArticlesData]
 */
public class ReadNewsArticlesDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadNewsArticlesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articles")

    /**
     * Types.newParameterizedType builds the List<ReadNewsArticle> type at runtime, because a plain
     * class literal would lose the element type.
     */
    private val listOfReadNewsArticleAdapter: JsonAdapter<List<ReadNewsArticle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ReadNewsArticle::class.java), emptySet(),
            "articles")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ReadNewsArticlesData").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReadNewsArticlesData {
        var articles: List<ReadNewsArticle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list, while a JSON null for articles throws.
                0 -> articles = listOfReadNewsArticleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the articles key never appeared, this throws, even when other keys were present.
        return ReadNewsArticlesData(
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, readNewsArticlesData: ReadNewsArticlesData?):
        Unit {
        // A null value is rejected here, the same way as in the article adapter.
        readNewsArticlesData ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articles")
        listOfReadNewsArticleAdapter.toJson(writer, readNewsArticlesData.articles)
        writer.endObject()
    }
}
