/*
 * Converts ReadNewsArticle to and from a JSON object with the keys id and date. fromJson gathers
 * each key into a nullable local and skips unknown keys. It builds the article only after the
 * closing brace, so key order does not matter. toJson always writes id, then date.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Able to serialize and deserialize [ReadNewsArticle]
 */
public class ReadNewsArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadNewsArticle>() {
    /**
     * The order here sets the indexes: selectName returns 0 for id and 1 for date, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "date"
    )

    /**
     * A single String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ReadNewsArticle").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReadNewsArticle {
        var id: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null throws at once, while a repeated key simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> date = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here and names the property, so {"id":"a"} fails on
        // date.
        return ReadNewsArticle(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, readNewsArticle: ReadNewsArticle?): Unit {
        // A null value is rejected; callers that need nulls must wrap the adapter with nullSafe().
        readNewsArticle ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, readNewsArticle.id)
        writer.name("date")
        stringAdapter.toJson(writer, readNewsArticle.date)
        writer.endObject()
    }
}
