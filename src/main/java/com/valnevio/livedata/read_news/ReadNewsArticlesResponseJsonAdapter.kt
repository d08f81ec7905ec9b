/*
 * Converts ReadNewsArticlesResponse to and from its outer JSON object, whose data key holds the
 * articles payload. Parsing passes the data value to the ReadNewsArticlesData adapter from Moshi
 * and skips other keys. It fails if data is null or absent. Writing mirrors this with a single
 * data key.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Able to serialize and deserialize [ReadNewsArticlesResponse]
 */
public class ReadNewsArticlesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadNewsArticlesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val readNewsArticlesDataAdapter: JsonAdapter<ReadNewsArticlesData> =
        moshi.adapter(ReadNewsArticlesData::class.java, emptySet(), "data")

    /**
     * The 46 only presizes the builder; the result reads
     * GeneratedJsonAdapter(ReadNewsArticlesResponse).
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ReadNewsArticlesResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReadNewsArticlesResponse {
        var data: ReadNewsArticlesData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name the property data_, but the JSON key matched is data.
                0 -> data = readNewsArticlesDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body of {} reaches this point with data still null, so it throws a missing-property
        // error.
        return ReadNewsArticlesResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
                               readNewsArticlesResponse: ReadNewsArticlesResponse?): Unit {
        readNewsArticlesResponse ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        readNewsArticlesDataAdapter.toJson(writer, readNewsArticlesResponse.data)
        writer.endObject()
    }
}
