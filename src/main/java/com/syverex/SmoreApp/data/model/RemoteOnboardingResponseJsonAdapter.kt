/*
 * Moshi adapter for RemoteOnboardingResponse, whose single data key is mandatory. fromJson reads
 * the list through an adapter built for List<ROData> and skips any other key. It throws if data is
 * null or never appears. toJson writes only that key and refuses a null root.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "BooleanMethodIsAlwaysInverted", "RedundantVisibilityModifier",
    "LocalVariableName", "PropertyName", "EnumEntryName", "ClassName", "RemoveRedundantBackticks")
class RemoteOnboardingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOnboardingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized List<ROData> type lets Moshi look up the element adapter for ROData.
     */
    private val listOfRODataAdapter: JsonAdapter<List<ROData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ROData::class.java),
            emptySet(), "data")

    /**
     * The capacity of 46 is exactly the 21 characters of the prefix, plus the 24 of the class
     * name, plus the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteOnboardingResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteOnboardingResponse {
        var _data: List<ROData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for data fails here, apart from the missing-key check
                // after the loop.
                0 -> _data = listOfRODataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when the object ended without a data key, for example {} or {"other":1}.
        if (_data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return RemoteOnboardingResponse(
            data = _data,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOnboardingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfRODataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
